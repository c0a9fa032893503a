/*
 * Runs the photo editing activity under Robolectric with native graphics, so drawn pixels can be
 * read back. Each test writes a solid-colour JPEG into a temporary folder, starts the activity on
 * it, and polls the main looper until the image item holds a valid bitmap or the activity
 * finishes. Helpers click views by id, send raw touch events, pick colour swatches and render the
 * preview into a bitmap to sample a corner pixel. Assertions then read the shared ItemHolder
 * singleton, the app preferences and the intents the activity starts. A panel's controls only
 * exist after its tool button is clicked, so the order of clicks in each test matters.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralavia.rate.FileUtils;
import com.pririra.beautycamera.fragments.TextFragment;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.overlay.ItemHolder;
import com.pririra.beautycamera.overlay.OverlayItem;
import com.pririra.beautycamera.overlay.TextOverlay;
import com.pririra.beautycamera.settings.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {
    /**
     * Expected colour of swatch index 3 in both colour bars. Parsing the same hex string keeps the
     * comparison exact against the int the overlay and preferences store.
     */
    private static final int RED = Color.parseColor("#F44336");

    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so names like
     * photo.jpg never collide between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File photo;
    private ImageEditActivity activity;
    private ActivityController<ImageEditActivity> controller;

    @Before
    public void setUp() throws Exception {
        // ItemHolder outlives activities. Releasing it here clears overlays left by an earlier
        // test; without this, a test expecting exactly one emoji item could count leftovers.
        ItemHolder.getInstance().release();
        photo = folder.newFile("photo.jpg");
        // A 400x300 solid blue photo. Its 4:3 shape and blue channel are what the background, fit
        // and save tests check later.
        write(photo, 400, 300, Color.BLUE);
    }

    /**
     * Fills a width x height ARGB bitmap with one colour and writes it as a quality-90 JPEG. The
     * compression is lossy, which is why most pixel checks below use thresholds rather than exact
     * colours.
     */
    private static void write(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @After
    public void tearDown() {
        ItemHolder.getInstance().release();
    }

    /**
     * The intent data is the image to edit, while the FilePath extra always names the default
     * photo. A test that opens a broken file therefore still carries a readable original to go
     * back with.
     */
    private void start(File image) throws InterruptedException {
        start(new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .setData(Uri.fromFile(image)).putExtra("FilePath", Uri.fromFile(photo)));
    }

    /**
     * setup() runs create, start and resume, but the bitmap is loaded later. The loop idles the
     * main looper and sleeps 20 ms, up to 500 times (about 10 s), until the bitmap is valid or the
     * activity is finishing, as on an unreadable file. It never fails on timeout itself; the
     * test's own assertions do.
     */
    private void start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(ImageEditActivity.class, intent);
        activity = controller.setup().get();
        for (int i = 0; i < 500 && !loaded() && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * The null check comes first, because imageItem only exists once loading has created it.
     */
    private boolean loaded() {
        return activity.imageItem != null && BitmapUtil.isBitmapValid(activity.imageItem.getBitmap());
    }

    /**
     * Runs every task queued on the main looper, so work posted by clicks and touches has finished
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The assertNotNull gives a clear failure when the panel holding this control was never
     * opened.
     */
    private void click(int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /**
     * Down time and event time are both the current uptime, with no meta state. The idle lets any
     * work the view posts run before the next event.
     */
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    /**
     * A down then an up at the same point, with no move in between.
     */
    private void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    // Taps the middle of swatch index of ColorSelectorBar's twelve.
    private void pickColor(int barId, int index) {
        // The touch goes to the bar itself, at the chosen swatch's horizontal centre in bar
        // coordinates and y = 5, so the bar's own touch handling selects the swatch.
        ViewGroup bar = activity.findViewById(barId);
        View swatch = bar.getChildAt(index);
        touch(bar, MotionEvent.ACTION_DOWN, swatch.getLeft() + swatch.getWidth() / 2f, 5);
    }

    private View preview() {
        return activity.findViewById(R.id.image_edit_preview);
    }

    /**
     * Draws the preview into an offscreen bitmap of its own size and samples pixel (2, 2), just
     * inside the top-left corner. That pixel shows the background whenever the photo does not
     * reach the corner.
     */
    private int cornerPixel() {
        View view = preview();
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(2, 2);
    }

    /**
     * The text button creates a new TextOverlay and selects it in ItemHolder. The input starts
     * with the hint, so the typed text is set as hint plus text; the assertion checks the overlay
     * keeps only the part after the hint, e.g. hint + "Hi" gives "Hi".
     */
    private TextOverlay addText(String text) {
        click(R.id.btn_text);
        EditText input = activity.findViewById(R.id.edittext_input);
        // Typing after the hint that a new text starts with.
        input.setText(activity.getString(R.string.type_something) + text);
        idle();
        TextOverlay overlay = ItemHolder.getInstance().getSelectedText();
        assertEquals(text, overlay.getText());
        return overlay;
    }

    // Adds and applies a text, then taps it.
    private TextOverlay tapAppliedText() {
        TextOverlay text = addText("Hi");
        // Applying ends editing, so the tap at the overlay's centre below has to find and reselect
        // it through the preview's hit testing.
        click(R.id.btn_apply);
        float[] center = text.getCenter();
        tap(preview(), center[0], center[1]);
        return text;
    }

    /**
     * Reads OverlayItem's private mappedBounds array by reflection. The delete test taps its first
     * two values as an x, y point, so the array's layout matters.
     */
    private static float[] previewBounds(OverlayItem item) throws Exception {
        Field field = OverlayItem.class.getDeclaredField("mappedBounds");
        field.setAccessible(true);
        return (float[]) field.get(item);
    }

    /**
     * Polls like start(): up to 500 rounds of idle plus a 20 ms sleep. It returns the first intent
     * the activity started, or null if none came in time.
     */
    private Intent waitForStartedActivity() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void stickerIsKeptOnApplyAndDroppedOnCancel() throws Exception {
        // The first sticker is committed with panel_submit and the second is cancelled, so the
        // count goes 1, 2 and back to 1. Cancel drops only the uncommitted sticker.
        start(photo);
        click(R.id.btn_emoji);
        click(R.id.sticker_img_view_0);
        assertEquals(1, ItemHolder.getInstance().emojiItems.size());
        click(R.id.panel_submit);

        click(R.id.btn_emoji);
        click(R.id.sticker_img_view_1);
        assertEquals(2, ItemHolder.getInstance().emojiItems.size());
        click(R.id.panel_cancel);

        assertEquals(1, ItemHolder.getInstance().emojiItems.size());
        // The image still counts as changed because of the committed sticker, and the main toolbar
        // with the emoji button is back.
        assertTrue(activity.imageItem.isChanged());
        assertNotNull(activity.findViewById(R.id.btn_emoji));
    }

    @Test
    public void typedTextTakesFontColourAndAlignmentAndApplySavesTheStyle() throws Exception {
        // Child 2 of the font list is expected to be BEBAS.ttf, swatch 3 is red, and the left
        // alignment button maps to Layout.Alignment.ALIGN_NORMAL. Apply then writes all three to
        // preferences and leaves one text with nothing selected.
        start(photo);
        TextOverlay text = addText("Hi");
        click(R.id.text_font_btn);
        LinearLayout fonts = activity.findViewById(R.id.font_list_layout);
        fonts.getChildAt(2).performClick();
        click(R.id.text_fontstyle_btn);
        pickColor(R.id.font_color_selector_bar, 3);
        click(R.id.alignment_left);

        assertEquals("BEBAS.ttf", text.getFontName());
        assertEquals(RED, text.getColor());
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.getAlignment());
        click(R.id.btn_apply);

        // The alignment is stored as the enum constant's name, while the colour is stored as its
        // int value.
        SharedPreferences prefs = AppPreferences.getPreferences(activity);
        assertEquals("BEBAS.ttf", prefs.getString("KEY_TEXT_FONT", null));
        assertEquals(RED, prefs.getInt("KEY_TEXT_COLOR", 0));
        assertEquals("ALIGN_NORMAL", prefs.getString("KEY_TEXT_ALIGNMENT", null));
        assertEquals(1, ItemHolder.getInstance().textItems.size());
        assertNull(ItemHolder.getInstance().getSelectedItem());
    }

    @Test
    public void newTextLeftAtItsHintIsNotAdded() throws Exception {
        start(photo);
        // Opening the text tool already adds an overlay, so the count is 1 before anything is
        // typed. Applying while the input still holds only the hint removes it, leaving 0.
        click(R.id.btn_text);
        assertEquals(1, ItemHolder.getInstance().textItems.size());
        click(R.id.btn_apply);

        assertEquals(0, ItemHolder.getInstance().textItems.size());
        assertNotNull(activity.findViewById(R.id.btn_text));
    }

    @Test
    public void closingTheKeyboardConfirmsTheTypedText() throws Exception {
        start(photo);
        addText("Hi");
        // RESULT_HIDDEN is what the input method reports when the keyboard closes.
        // PostingResultReceiver posts the result to the receiver's handler, so it only arrives
        // after idle(). The typed text is then kept and the text fragment is removed.
        activity.inputResultReceiver.send(InputMethodManager.RESULT_HIDDEN, null);
        idle();

        assertEquals(1, ItemHolder.getInstance().textItems.size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName()));
    }

    @Test
    public void tappingATextOpensItForEditing() throws Exception {
        start(photo);
        // Tapping the applied text reselects the same overlay instance, loads its text into the
        // style and reopens TextFragment, which is found by its class-name tag.
        TextOverlay text = tapAppliedText();

        assertSame(text, ItemHolder.getInstance().getSelectedText());
        assertEquals("Hi", activity.getTextStyle().getText());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName()));
    }

    @Test
    public void deletingATextAsksAndOnlyYesRemovesIt() throws Exception {
        start(photo);
        TextOverlay text = tapAppliedText();
        // The bounds are read while the text is selected, after the tap, so the point matches the
        // box drawn around it.
        float[] box = previewBounds(text);

        // The negative button closes the dialog without deleting.
        tap(preview(), box[0], box[1]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, ItemHolder.getInstance().textItems.size());

        // The layer is unlocked again, so the delete button answers.
        tap(preview(), box[0], box[1]);
        // A new dialog instance shows the delete tap was answered again. Cancelling it, as Back or
        // an outside touch does, also keeps the text.
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        second.cancel();
        idle();
        assertEquals(1, ItemHolder.getInstance().textItems.size());

        // Only the positive button removes the text; the count drops to 0 and the text tool button
        // is shown again.
        tap(preview(), box[0], box[1]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, ItemHolder.getInstance().textItems.size());
        assertNotNull(activity.findViewById(R.id.btn_text));
    }

    @Test
    public void backgroundsChangeWhatSurroundsThePhotoAndTheChoiceIsKept() throws Exception {
        // The background mode is chosen in turn: blur, a solid colour, original and fill. The
        // checks cover the image item's fields, the PendingBgType preference, and what is drawn at
        // the preview's corner.
        start(photo);
        SharedPreferences prefs = AppPreferences.getPreferences(activity);
        click(R.id.btn_blur);
        // Blur starts at level 2 and stores PendingBgType 1. The corner then shows the blurred
        // blue photo, so blue is high and red low; thresholds allow for blur and JPEG shifting the
        // exact value.
        assertEquals(2, activity.imageItem.getBlurLevel());
        assertEquals(1, prefs.getInt("PendingBgType", -1));
        int blurred = cornerPixel();
        assertTrue(Color.blue(blurred) > 150 && Color.red(blurred) < 80);
        SeekBar level = activity.findViewById(R.id.blur_level_seekbar);
        assertEquals(2, level.getProgress());
        // Calls the seek bar listener directly with fromUser true, as a user drag would, and the
        // blur level follows to 4.
        shadowOf(level).getOnSeekBarChangeListener().onProgressChanged(level, 4, true);
        assertEquals(4, activity.imageItem.getBlurLevel());

        click(R.id.btn_color);
        pickColor(R.id.color_selector_bar, 3);
        click(R.id.panel_submit);
        // Exact equality holds here because the corner is the flat background colour, not decoded
        // JPEG pixels.
        assertEquals(RED, cornerPixel());

        click(R.id.btn_original);
        assertEquals(7, activity.imageItem.getPositionMode());
        assertEquals(0, prefs.getInt("PendingBgType", -1));
        // Original: the preview takes the photo's own 4:3 shape, so the photo reaches its corner.
        assertEquals(preview().getWidth() * 3 / 4f, preview().getHeight(), 1f);
        assertTrue(Color.blue(cornerPixel()) > 200);
        click(R.id.btn_fit_more);
        // The fit menu is a PopupWindow, found as the latest popup through the application's
        // shadow; row 1 of its list leads to position mode 2.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = menu.getContentView().findViewById(R.id.listView);
        rows.performItemClick(null, 1, 0);
        idle();
        // Fill: the photo covers the whole square.
        assertEquals(2, activity.imageItem.getPositionMode());
        assertTrue(Color.blue(cornerPixel()) > 200);
        // Picking a row also closes the popup.
        assertFalse(menu.isShowing());
    }

    @Test
    public void fullFitMakesAWidePhotoCoverTheSquare() throws Exception {
        // A 320x180 photo (16:9). Under fill, its short side must match the view height exactly;
        // for a square view of side S, the bounds become S high and 16S/9 wide.
        File wide = folder.newFile("wide.jpg");
        write(wide, 320, 180, Color.BLUE);
        start(wide);
        click(R.id.btn_original);
        click(R.id.btn_fit_more);
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        rows.performItemClick(null, 1, 0);
        idle();

        assertEquals(2, activity.imageItem.getPositionMode());
        // The short side spans the square, not a little less.
        assertEquals(activity.imageItem.getViewHeight(), activity.imageItem.getBoundsRect().height(), 0.5f);
    }

    @Test
    public void theTextPanelFollowsADragOnTheColoursAndTheKeyboardCall() throws Exception {
        start(photo);
        TextOverlay text = tapAppliedText();
        click(R.id.text_fontstyle_btn);
        // A short drag from the red swatch over the edge into the orange one.
        ViewGroup bar = activity.findViewById(R.id.font_color_selector_bar);
        View red = bar.getChildAt(3);
        ViewGroup scroller = (ViewGroup) bar.getParent();
        // The x is in the scroller's coordinates: its left padding plus red's right edge, minus 2
        // px, so the down lands just inside red. The move of 5 px then ends 3 px into the next
        // swatch, which is orange.
        float x = scroller.getPaddingLeft() + red.getRight() - 2;
        touch(scroller, MotionEvent.ACTION_DOWN, x, 5);
        assertEquals(RED, text.getColor());
        touch(scroller, MotionEvent.ACTION_MOVE, x + 5, 5);
        assertEquals(Color.parseColor("#FF9800"), text.getColor());

        // The keyboard call from the layer view reaches the panel on screen.
        click(R.id.text_font_btn);
        assertNotNull(activity.findViewById(R.id.font_list_layout));
        // After this handler message, the selected tool becomes the keyboard button and the font
        // list leaves the view tree.
        activity.handler.sendEmptyMessage(12289);
        idle();
        assertEquals(R.id.text_keyboard_btn, activity.selectedTool);
        assertNull(activity.findViewById(R.id.font_list_layout));
    }

    @Test
    public void saveWritesTheJpegWithItsExifAndOpensTheResultPage() throws Exception {
        // An EXIF Make tag is written into the source before start, so the test can check that
        // saving copies EXIF. Storage is marked mounted because the error test shows saving
        // depends on that state.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "EditTest");
        exif.saveAttributes();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(photo);
        click(R.id.right_bar_button);
        Intent next = waitForStartedActivity();

        // The result intent names ResultPageActivity, carries the original photo's URI and points
        // at the saved file in the save directory.
        assertEquals("com.pririra.beautycamera.action_sticker_edit_result", next.getAction());
        assertEquals(ResultPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), next.getParcelableExtra("orgFilePath"));
        File saved = new File(next.getData().getPath());
        assertEquals(FileUtils.getSaveDirectory(activity), saved.getParentFile());
        // The name must be BC, eight digits, an underscore, six digits, then .jpg.
        assertTrue(saved.getName().matches("BC\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header's size, with no pixels. The output keeps the
        // source's 400x300 size rather than the preview's size.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals(400, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
        assertEquals("EditTest", new ExifInterface(saved.getPath()).getAttribute(ExifInterface.TAG_MAKE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveErrorShowsItsCodeAndKeepsTheEditorOpen() throws Exception {
        // Storage is removed only after start, so loading works but saving fails. The loop waits
        // up to about 10 s for the error dialog, whose message must contain code 5100, and the
        // editor stays open with its preview and save button.
        start(photo);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(R.id.right_bar_button);
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
            Thread.sleep(20);
        }

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Error code: 5100"));
        assertFalse(activity.isFinishing());
        assertNotNull(preview());
        assertNotNull(activity.findViewById(R.id.right_bar_button));
    }

    @Test
    public void backReturnsToTheBeautifyEditorWithTheEditState() throws Exception {
        // After blur, the back button starts BeautyCameraActivity with position mode 1, the
        // current matrix as a float array, and a BeautyInstance bundle whose FilePath is the
        // original photo.
        start(photo);
        click(R.id.btn_blur);
        click(R.id.left_bar_butotn);
        Intent next = shadowOf(activity).getNextStartedActivity();

        assertEquals(BeautyCameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.pririra.beautycamera.back_from_sticker_edit", next.getAction());
        assertEquals(1, next.getIntExtra("positionMode", -1));
        assertNotNull(next.getFloatArrayExtra("matrix"));
        assertEquals(Uri.fromFile(photo), next.getBundleExtra("BeautyInstance").getParcelable("FilePath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondBeautifyIsSavedUnderTheStickersAlreadyPlaced() throws Exception {
        // A sticker is placed, then the back extras are kept and the first activity is destroyed.
        // ItemHolder is not released, unlike in tearDown.
        start(photo);
        click(R.id.btn_emoji);
        click(R.id.sticker_img_view_0);
        click(R.id.panel_submit);
        click(R.id.left_bar_butotn);
        Bundle back = shadowOf(activity).getNextStartedActivity().getExtras();
        controller.pause().stop().destroy();

        // The beautify editor hands on its new file, turned a quarter, with the state it got back.
        File turned = folder.newFile("turned.jpg");
        write(turned, 300, 400, Color.RED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The back extras are passed unchanged, as the beautify editor would hand them on with the
        // new file as data.
        start(new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .setData(Uri.fromFile(turned)).putExtras(back));
        click(R.id.right_bar_button);

        Bitmap saved = BitmapFactory.decodeFile(waitForStartedActivity().getData().getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // A high red channel at (5, 5) shows the new red photo, not the blue original, fills the
        // saved image. The sticker count is still 1, not 2.
        assertTrue(Color.red(saved.getPixel(5, 5)) > 200);
        assertEquals(1, ItemHolder.getInstance().emojiItems.size());
    }

    @Test
    public void anUnreadableImageGoesBackToTheBeautifyEditor() throws Exception {
        // An empty file cannot be decoded. The start loop ends because the activity finishes,
        // after it has started the beautify editor.
        File broken = folder.newFile("broken.jpg");
        start(broken);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pririra.beautycamera.back_from_sticker_edit", next.getAction());
        assertTrue(activity.isFinishing());
    }
}
