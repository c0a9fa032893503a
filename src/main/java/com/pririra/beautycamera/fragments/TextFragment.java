/*
 * Text editing bar with cancel and apply buttons and three tabs: keyboard, font style and font.
 * Cancel and apply reach the hosting activity as ConfirmBarHost calls. Picking the font style or
 * font tab switches its icon to the selected one and reports the tab id to panelCallback. It then
 * shows the matching panel in text_child_fragment through the child FragmentManager. The keyboard
 * tab removes both panels instead. While dimmed, the two panel tabs ignore clicks and only the
 * keyboard tab responds.
 */
package com.pririra.beautycamera.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pririra.beautycamera.R;

public class TextFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both panels are created on first use and reused on later tab switches; styleListener is
     * handed to each only when it is created.
     */
    private TextFontPanel fontPanel;
    private TextFontStylePanel fontStylePanel;
    private Activity hostActivity;
    private ButtonSelectionListener panelCallback;
    private ImageButton keyboardButton;
    private ImageButton fontStyleButton;
    private ImageButton fontButton;
    private FrameLayout spaceHolder;
    private TextStyleListener styleListener;
    /**
     * Read once in onActivityCreated, so it must be set before then to choose the starting tab.
     */
    private boolean keyboardDefault = true;
    private boolean dimmed = false;

    public TextFragment() {
    }

    public void setKeyboardDefault(boolean keyboardDefault) {
        this.keyboardDefault = keyboardDefault;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_text_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because the view was created before onActivityCreated.
        ImageView cancel = getView().findViewById(R.id.btn_cancel);
        ImageView confirm = getView().findViewById(R.id.btn_apply);
        cancel.setOnClickListener(new TextCancelListener(this));
        confirm.setOnClickListener(new TextConfirmListener(this));
        keyboardButton = getView().findViewById(R.id.text_keyboard_btn);
        fontStyleButton = getView().findViewById(R.id.text_fontstyle_btn);
        fontButton = getView().findViewById(R.id.text_font_btn);
        keyboardButton.setOnClickListener(this);
        fontStyleButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        spaceHolder = getView().findViewById(R.id.space_holder);
        // Only the keyboard icon changes; the other tabs keep the icons from the layout.
        if (keyboardDefault) {
            keyboardButton.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.icon_keyboard_selected));
        }
        // panelCallback hears the keyboard id, or 0 when no tab starts selected.
        if (hostActivity != null && panelCallback != null) {
            panelCallback.onButtonSelected(keyboardDefault ? R.id.text_keyboard_btn : 0);
        }
    }

    /**
     * Searches the whole activity view tree, not just this fragment, then runs onClick as if that
     * view were tapped. Nothing happens when detached or when no view has that id.
     */
    public void clickById(int id) {
        if (hostActivity != null) {
            View v = hostActivity.findViewById(id);
            if (v != null) {
                onClick(v);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Needs the fragment to be attached, since getActivity() is used without a check.
        Resources resources = getActivity().getResources();

        FragmentManager manager = getChildFragmentManager();
        switch (id) {
            case R.id.text_keyboard_btn:
                Log.d("",  "text_keyboard_btn");
                keyboardButton.setImageDrawable(resources.getDrawable(R.drawable.icon_keyboard_selected));
                fontStyleButton.setImageDrawable(resources.getDrawable(R.drawable.icon_fontstyle));
                fontButton.setImageDrawable(resources.getDrawable(R.drawable.icon_font));
                if (panelCallback != null) {
                    panelCallback.onButtonSelected(id);
                }
                // Panels are removed by their class-name tags, the same tags used when replacing
                // them in, so an absent panel is just skipped.
                spaceHolder.setVisibility(View.GONE);
                FragmentUtils.removeFragmentByTag(manager, TextFontPanel.class.getName());
                FragmentUtils.removeFragmentByTag(manager, TextFontStylePanel.class.getName());
                break;
            case R.id.text_fontstyle_btn:
                // When dimmed, the click changes nothing: no icons, no callback and no panel.
                if (!dimmed) {
                    fontStyleButton.setImageDrawable(resources.getDrawable(R.drawable.icon_fontstyle_selected));
                    keyboardButton.setImageDrawable(resources.getDrawable(R.drawable.icon_keyboard));
                    fontButton.setImageDrawable(resources.getDrawable(R.drawable.icon_font));
                    if (panelCallback != null) {
                        panelCallback.onButtonSelected(id);
                    }
                    if (fontStylePanel == null) {
                        fontStylePanel = new TextFontStylePanel();
                        fontStylePanel.setStyleListener(styleListener);
                    }
                    // Not added to the back stack, so Back does not return to the previous panel;
                    // replace drops whichever panel was shown.
                    FragmentUtils.replaceFragment(manager, fontStylePanel, TextFontStylePanel.class.getName(), R.id.text_child_fragment, false);
                }
                break;
            case R.id.text_font_btn:
                if (!dimmed) {
                    fontButton.setImageDrawable(resources.getDrawable(R.drawable.icon_font_selected));
                    fontStyleButton.setImageDrawable(resources.getDrawable(R.drawable.icon_fontstyle));
                    keyboardButton.setImageDrawable(resources.getDrawable(R.drawable.icon_keyboard));
                    if (panelCallback != null) {
                        panelCallback.onButtonSelected(id);
                    }
                    if (fontPanel == null) {
                        fontPanel = new TextFontPanel();
                        fontPanel.setFontListener(styleListener);
                    }
                    FragmentUtils.replaceFragment(manager, fontPanel, TextFontPanel.class.getName(), R.id.text_child_fragment, false);
                }
                break;
        }

    }

    /**
     * Does nothing before onActivityCreated assigns spaceHolder.
     */
    public void setSpaceHolderVisible(boolean visible) {
        if (spaceHolder != null) {
            spaceHolder.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns early when the value is unchanged. An actual change before onActivityCreated finds
     * the buttons unassigned. Alpha 0x33 is 51 of 255, about 20 percent opacity.
     */
    public void setDimmed(boolean dimmed) {
        if (this.dimmed == dimmed) {
            return;
        }
        this.dimmed = dimmed;
        if (this.dimmed) {
            fontStyleButton.setAlpha(0x33);
            fontButton.setAlpha(0x33);
        } else {
            fontStyleButton.setAlpha(0xff);
            fontButton.setAlpha(0xff);
        }
    }

    public void setPanelCallback(ButtonSelectionListener panelCallback) {
        this.panelCallback = panelCallback;
    }

    /**
     * Reaches only panels created after this call, since an existing panel keeps the listener it
     * got at creation.
     */
    public void setStyleListener(TextStyleListener styleListener) {
        this.styleListener = styleListener;
    }
}
