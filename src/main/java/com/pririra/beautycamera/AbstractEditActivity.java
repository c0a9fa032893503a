/*
 * Base for the edit screens, built around the text tool: it keeps a working TextStyle, an EditText
 * for typing, and the soft keyboard, and it shifts the preview up or down so the selected text
 * stays in view. The style comes from the selected TextOverlay in the shared ItemHolder, or from
 * saved preferences for a new text. Keyboard changes reach onSoftKeyboardStatusChanged, which
 * shows or hides the input layout and may confirm the edit. Subclasses supply the preview size,
 * crop rect and the apply and cancel actions, which the confirm bar reaches through onConfirm and
 * onCancel. previewContainer, previewLayout, handler and editText must be assigned before the
 * methods that use them run.
 */
package com.pririra.beautycamera;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pririra.beautycamera.fragments.ConfirmBarHost;
import com.pririra.beautycamera.fragments.FragmentUtils;
import com.pririra.beautycamera.fragments.TextFragment;
import com.pririra.beautycamera.fragments.ToolbarFragment;
import com.pririra.beautycamera.listener.SoftInputResultReceiver;
import com.pririra.beautycamera.overlay.BaseItem;
import com.pririra.beautycamera.overlay.EmojiItem;
import com.pririra.beautycamera.overlay.ImageItem;
import com.pririra.beautycamera.overlay.ItemHolder;
import com.pririra.beautycamera.overlay.TextLayerView;
import com.pririra.beautycamera.overlay.TextOverlay;
import com.pririra.beautycamera.overlay.TextStyle;
import com.pririra.beautycamera.settings.AppPreferences;

public abstract class AbstractEditActivity extends BaseActivity implements ConfirmBarHost {
    public abstract void updatePreviewSize();

    public abstract void initItemView();

    public abstract RectF getCropRect();

    /**
     * Called through onCancel when the confirm bar is cancelled.
     */
    public abstract void cancelEdit();

    /**
     * Called through onConfirm, and also from onSoftKeyboardStatusChanged when the keyboard closes
     * while the keyboard tool is selected.
     */
    public abstract void applyEdit();

    protected FrameLayout previewContainer;
    /**
     * Starts at -1, so no mode is active until a subclass sets one; 6 and 7 are checked as text
     * modes.
     */
    protected int mode = -1;
    protected int previousMode = 0;
    protected int lastPreviewHeight = 0;
    /**
     * Holds the view id of the active text tool, compared with R.id values such as
     * text_keyboard_btn.
     */
    protected int selectedTool = 0;
    protected boolean keyboardPending = false;
    /**
     * Set to lock or unlock selection and redrawn each time the input layout is shown or hidden.
     */
    protected TextLayerView textLayerView;
    protected int topOffset = 0;
    protected int bottomOffset = 0;
    protected ImageView verticalAlignLine;
    protected ImageView horizontalAlignLine;
    protected EditText editText;
    protected InputMethodManager inputMethodManager;
    protected View rootView;
    /**
     * Moved vertically by changing its top margin; a margin of 0 is the unshifted position.
     */
    protected FrameLayout previewLayout;
    /**
     * Working style shared by the editor and the selected text, filled by loadTextStyle and read
     * back by applyTextToEditText and saveTextStyle.
     */
    protected TextStyle textStyle = new TextStyle();
    protected Handler handler;
    /**
     * When true, showing the input layout also marks the selected text as selected, not only
     * locked.
     */
    protected boolean textSelected = false;
    protected boolean pendingRelease = false;
    protected boolean inputShown = false;
    protected boolean forcedVisible = false;
    /** Size of the middle layout that holds the preview. */
    protected int previewAreaWidth;
    protected int previewAreaHeight;
    /** Height of the window content at the first layout, before any keyboard. */
    protected int contentHeight;
    /** The text input still holds the "type something" hint of a new text. */
    protected boolean hintShown;
    /**
     * Created on the first showSoftInput call and released in onDestroy.
     */
    SoftInputResultReceiver inputResultReceiver;

    @Override
    public void onConfirm() {
        applyEdit();
    }

    @Override
    public void onCancel() {
        cancelEdit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EmojiItem.clear();
        // The input manager may still hold the receiver, so it lets go of this activity.
        if (inputResultReceiver != null) {
            releaseInputReceiver();
        }
        super.onDestroy();
    }

    /**
     * Must run after the content view is set, since it looks up edit_root_view; the listener is
     * called on every global layout pass of that view.
     */
    protected void addRootLayoutListener() {
        rootView = findViewById(R.id.edit_root_view);
        rootView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /**
     * previewContainer must already be assigned, or this throws a NullPointerException.
     */
    protected void addPreviewLayoutListener() {
        previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AbstractEditLayoutListener(this));
    }

    public void onSoftKeyboardStatusChanged() {
        Log.e("AbstractEditActivity", "onSoftKeyboardStatusChanged=" + mode);
        // mode 6: text mode
        if (mode == 6) {
            // The font and font-style tools leave the input layout as it is, so a keyboard change
            // does not close their panels; every other tool follows inputShown.
            switch (selectedTool) {
                case R.id.text_keyboard_btn:
                    showTextInputLayout(inputShown);
                    break;
                case R.id.text_fontstyle_btn:
                case R.id.text_font_btn:
                    break;
                default:
                    showTextInputLayout(inputShown);
                    break;
            }

            // Closing the keyboard while the keyboard tool is active ends the edit through
            // onConfirm.
            if (!inputShown && selectedTool == R.id.text_keyboard_btn && mode == 6) {
                onConfirm();
            }
        }
    }

    public void adjustPreviewLayout() {

        TextOverlay text = ItemHolder.getInstance().getSelectedText();
        int w = previewContainer.getWidth();
        int h = previewContainer.getHeight();

        // When the container height matches lastPreviewHeight, or no text is selected, any earlier
        // shift is undone by setting the margins back to zero.
        if (lastPreviewHeight == h || text == null) {
            if (previewLayout != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                previewLayout.setLayoutParams(lp);
            }

        } else {
            float[] fs = text.getCenter();
            // Moves the preview so the text center sits half the text height from the top; for
            // example a height of 200 and center y of 600 give a diff of -500, clamped later in
            // verticalMovePreviewLayout.
            int diff = (int) (text.getHeight() / 2 - fs[1]);
            Log.e("AbstractEditActivity", "verticalMovePreviewLayout1");
            verticalMovePreviewLayout(diff, true);
        }
    }

    /**
     * With absolute true, diff is the new top margin; otherwise it is added to the current margin.
     * Either way the result is clamped to the limit below.
     */
    public void verticalMovePreviewLayout(int diff, boolean absolute) {
        int w = previewContainer.getWidth();
        int h = previewContainer.getHeight();
        ImageItem item = ItemHolder.getInstance().getImageItem();
        if (item != null) {

            // the preview may only shift by the part of the image that exceeds the container
            int limit = (item.getHeight() - h) / 2;
            // If the image fits inside the container, there is nothing to shift.
            if (limit <= 0) {
                return;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
            int offset = diff;
            if (!absolute) {
                offset += lp.topMargin;
            }
            Log.d("AbstractEditActivity", "verticalMovePreviewLayout: " + offset);
            // A zero move returns only when no earlier shift is left to undo.
            if (offset == 0 && lp.topMargin == 0)
                return;
            // Example: an image 1200 high in a 1000 container gives a limit of 100, so an absolute
            // diff of -250 becomes -100; a relative diff of 30 on a margin of -100 gives -70.
            if (offset < 0) {
                offset = -Math.min(-offset, limit);
            } else if (offset > 0) {
                offset = Math.min(offset, limit);
            }
            // Skips setLayoutParams, and the layout pass it would cause, when the margin would not
            // change.
            if (offset == lp.topMargin)
                return;
            Log.d("AbstractEditActivity", "verticalMovePreviewLayout:" + offset + "," + topOffset + "," + bottomOffset
                    + ", " + limit + "," + lp.topMargin);
            lp.setMargins(0, offset, 0, 0);
            previewLayout.setLayoutParams(lp);
        }
    }

    protected void showTextInputLayout(boolean show) {
        Log.e("AbstractEditActivity", "showTextInputLayout=" + show);
        // modes 6 and 7: text modes
        if (mode == 6 || mode == 7) {
            TextFragment fragment = (TextFragment) FragmentUtils.findFragmentByTag(getSupportFragmentManager(),
                    TextFragment.class.getName());
            // Showing swaps the top toolbar and banner ads for the text input; hiding puts back a
            // new ToolbarFragment in top_layout and shows the ads again.
            if (show) {
                textLayerView.setLockSelection(true);
                editText.setVisibility(View.VISIBLE);
                // Fills the input from textStyle, so loadTextStyle should run first.
                applyTextToEditText();
                FragmentUtils.removeFragmentByTag(getSupportFragmentManager(),
                        ToolbarFragment.class.getName());
                bannerAdManager.hideAds();

                if (fragment != null) {
                    fragment.setSpaceHolderVisible(false);
                }
            } else {
                textLayerView.setLockSelection(false);
                editText.setVisibility(View.GONE);
                FragmentUtils.replaceFragment(getSupportFragmentManager(),
                        new ToolbarFragment(),
                        ToolbarFragment.class.getName(),
                        R.id.top_layout, false);
                bannerAdManager.showAds();
                if (fragment != null) {
                    fragment.setSpaceHolderVisible(true);
                }
            }
            if (show) {
                ItemHolder.getInstance().updateSelection();
            } else {
                ItemHolder.getInstance().setOverlayEnabled(true);
            }
            BaseItem item = ItemHolder.getInstance().getSelectedItem();
            if (item instanceof TextOverlay) {
                TextOverlay text = (TextOverlay) item;
                // While typing, the text is always locked; it is marked selected only when
                // textSelected is set. Hiding clears both.
                if (show) {
                    if (textSelected) {
                        text.setSelected(true);
                        text.setLocked(true);
                    } else {
                        text.setLocked(true);
                    }
                } else {
                    text.setSelected(false);
                    text.setLocked(false);
                }
            }

            textLayerView.invalidate();

        }


    }

    protected void setAlignLinesVisibility(boolean verticalHidden, boolean horizontalHidden) {
        // A no-op until both align lines are assigned.
        if (verticalAlignLine == null || horizontalAlignLine == null)
            return;
        int verticalVisibility = verticalHidden ? View.GONE : View.VISIBLE;
        int horizontalVisibility = horizontalHidden ? View.GONE : View.VISIBLE;
        // Changes and raises each line only when its visibility differs, so repeated calls with
        // the same flags do nothing.
        if (verticalAlignLine.getVisibility() != verticalVisibility) {
            verticalAlignLine.setVisibility(verticalVisibility);
            verticalAlignLine.bringToFront();
        }

        if (horizontalAlignLine.getVisibility() != horizontalVisibility) {
            horizontalAlignLine.setVisibility(horizontalVisibility);
            horizontalAlignLine.bringToFront();
        }
    }

    public void showSoftInput(boolean show) {

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }

        // The receiver is created before the editText check, so it exists even if no input view
        // has been set up yet.
        if (inputResultReceiver == null) {
            inputResultReceiver = new SoftInputResultReceiver(handler);
            inputResultReceiver.setListener(new EditListenerAdapter(this));
        }
        if (editText == null) {
            return;
        }
        if (show) {
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            // Shows the keyboard on a later pass of the handler's loop, after the focus request;
            // handler must be set before this call.
            handler.post(new ShowKeyboardRunnable(this));
        } else {
            // Passing the receiver reports the result of the hide through EditListenerAdapter.
            inputMethodManager.hideSoftInputFromWindow(
                    editText.getWindowToken(), 0, inputResultReceiver);
        }
    }

    private void releaseInputReceiver() {
        inputResultReceiver.setListener(null);
        inputResultReceiver = null;
    }

    public void loadTextStyle() {

        // A selected text supplies its own style; otherwise the last saved style is used with an
        // empty text.
        TextOverlay selectedText = ItemHolder.getInstance().getSelectedText();

        if (selectedText != null) {
            textStyle.setColor(selectedText.getColor());
            textStyle.setBlendMode(selectedText.getBlendMode());
            textStyle.setFontName(selectedText.getFontName());
            textStyle.setAlignment(selectedText.getAlignment());
            textStyle.setText(selectedText.getText());
        } else {
            SharedPreferences p = AppPreferences.getPreferences(this);

            textStyle.setColor(p.getInt("KEY_TEXT_COLOR", -1));

            // valueOf throws IllegalArgumentException if a stored string is not a constant name of
            // the enum.
            textStyle.setBlendMode(PorterDuff.Mode.valueOf(p.getString("KEY_TEXT_BLEND_MODE",
                    PorterDuff.Mode.SRC_IN.toString())));

            Layout.Alignment alignment = Layout.Alignment.valueOf(p.getString("KEY_TEXT_ALIGNMENT",
                    Layout.Alignment.ALIGN_CENTER.toString()));

            textStyle.setAlignment(alignment);

            String fontName = p.getString("KEY_TEXT_FONT", "Roboto-Medium.ttf");

            textStyle.setFontName(fontName);


            textStyle.setText("");
        }

    }

    public void applyTextToEditText() {

        editText.setText(textStyle.getText());
        // Puts the cursor at the end of any non-empty text.
        if (textStyle.getText() != null && !textStyle.getText().equals("")) {
            editText.setSelection(textStyle.getText().length());
        }
        // The font is loaded again from assets on every call; createFromAsset throws if the named
        // file is missing.
        editText.setTypeface(Typeface.createFromAsset(getAssets(), textStyle.getFontName()));
    }

    /**
     * Must run before showSoftInput or showTextInputLayout, which use editText.
     */
    protected void initEditText() {
        editText = findViewById(R.id.edittext_input);
        editText.addTextChangedListener(new EditTextWatcher(this));
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    protected void saveTextStyle() {
        // Stores the color, alignment and font under the keys that loadTextStyle reads for a new
        // text.
        AppPreferences.getPreferences(this).edit()
                .putInt("KEY_TEXT_COLOR", textStyle.getColor())
                .putString("KEY_TEXT_ALIGNMENT", textStyle.getAlignment().toString())
                .putString("KEY_TEXT_FONT", textStyle.getFontName())
                .apply();
    }

}
