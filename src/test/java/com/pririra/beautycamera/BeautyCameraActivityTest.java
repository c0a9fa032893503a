/*
 * End-to-end Robolectric tests of the photo editor with native graphics. Each test writes a
 * 400x200 JPEG whose EXIF orientation makes it 200x400 upright. It opens the editor through a real
 * intent and polls the main looper until the background work it waits on is done. The tests check
 * loading, saving, rotating, sharing, restoring state from returning intents, the reply result,
 * error dialogs and cancelling an adjustment.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.FileUtils;
import com.pririra.beautycamera.beautify.fragments.NormalPreviewFragment;
import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.dialog.ProgressDialog;
import com.pririra.beautycamera.settings.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyCameraActivityTest {

    @After
    public void tearDown() {
        // The static reply instance is cleared after each test, so the reply activity created in
        // one test does not change the editor in later ones.
        MessengerReplyActivity.instance = null;
    }

    @Test
    public void opensThePhotoUprightAndSizedForTheScreen() throws Exception {
        BeautyCameraActivity activity = open(photo());

        Bitmap shown = waitForPreview(activity);
        // The preview is fitted to the screen height minus 167 dp. The upright photo is 1:2, so
        // its width is half that height, with 1 px allowed for rounding.
        int previewHeight = DisplayUtils.getScreenHeight(activity) - DisplayUtils.dpToPx(activity, 167);
        assertEquals(previewHeight, shown.getHeight());
        assertEquals(previewHeight / 2, shown.getWidth(), 1);
    }

    @Test
    public void photoReadyBeforeTheEditorStartsShowsOnceItDoes() throws Exception {
        // The screen goes off while the editor opens: the photo loads while it is only created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)
                .putExtra("uri", photo());
        // Only onCreate runs here, so the photo loads before start and resume.
        ActivityController<BeautyCameraActivity> controller =
                Robolectric.buildActivity(BeautyCameraActivity.class, intent).create();
        final BeautyCameraActivity activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                NormalPreviewFragment preview = activity.getNormalPreviewFragment();
                return preview != null && !preview.hasNoBitmap();
            }
        });

        // Finishes the lifecycle; the bitmap loaded earlier must reach the image view now.
        controller.start().postCreate(null).resume().visible();
        idle();

        ImageView view = activity.findViewById(R.id.normal_image_view);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void unreadablePhotoShowsTheLoadErrorThenCloses() throws Exception {
        BeautyCameraActivity activity = open(Uri.fromFile(new File("/no/such/photo.jpg")));

        clickPositive(waitForDialog());

        // After the load error is confirmed, the editor starts the home screen and finishes.
        assertEquals(home(activity), startedBy(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheUprightPhotoAndOpensTheResultPage() throws Exception {
        BeautyCameraActivity activity = open(photo());
        waitForPreview(activity);

        click(activity, R.id.save);

        Intent result = waitForStart(activity);
        assertEquals("com.pririra.beautycamera.action_filter_edit_result", result.getAction());
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getData().getPath());
        assertEquals(FileUtils.getSaveDirectory(activity), saved.getParentFile());
        Bitmap bitmap = decode(saved);
        // The saved file is 200x400, so the EXIF rotation was applied to the pixels.
        assertEquals(200, bitmap.getWidth());
        assertEquals(400, bitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksFirstOnlyWhenThePhotoWasChanged() throws Exception {
        BeautyCameraActivity unchanged = open(photo());
        waitForPreview(unchanged);
        click(unchanged, R.id.left_bar_butotn);
        assertEquals(home(unchanged), startedBy(unchanged).getComponent().getClassName());

        BeautyCameraActivity changed = open(photo());
        waitForPreview(changed);
        rotateRight(changed);
        click(changed, R.id.left_bar_butotn);
        // A changed photo must not leave at once; the confirm dialog comes first.
        assertNull(startedBy(changed));
        clickPositive(ShadowDialog.getLatestDialog());
        assertEquals(home(changed), startedBy(changed).getComponent().getClassName());
        assertTrue(changed.isFinishing());
    }

    @Test
    public void shareHandsThePhotoToTheStickerEditorWhichCanHandItBack() throws Exception {
        Uri photo = photo();
        BeautyCameraActivity activity = open(photo);
        waitForPreview(activity);
        rotateRight(activity);

        click(activity, R.id.share);

        Intent edit = waitForStart(activity);
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        // After one right turn, the upright 200x400 photo is 400 wide.
        assertEquals(400, decode(new File(edit.getData().getPath())).getWidth());
        // The original photo uri travels with the image as "FilePath", so the editor can be
        // rebuilt later.
        assertEquals(photo, edit.getExtras().getParcelable("FilePath"));

        // The sticker editor's way back: its own state, with what it was given as "BeautyInstance".
        Bundle back = new Bundle();
        back.putFloatArray("matrix", new float[9]);
        // The returning intent carries the extras the editor sent out, nested under
        // "BeautyInstance".
        back.putBundle("BeautyInstance", edit.getExtras());
        BeautyCameraActivity again = start(new Intent("com.pririra.beautycamera.back_from_sticker_edit").putExtras(back));
        Bitmap shown = waitForPreview(again);
        assertTrue(shown.getWidth() > shown.getHeight());
        // The rotation comes back from those nested extras, and the preview is landscape again.
        assertEquals(90, again.editParams.getStateParams().getRotation());

        click(again, R.id.share);
        Bundle handedOn = waitForStart(again).getExtras();
        assertNotNull(handedOn.getFloatArray("matrix"));
        // A second share keeps the original uri, nested one level inside the handed-on extras.
        assertEquals(photo, handedOn.getBundle("BeautyInstance").getParcelable("FilePath"));
    }

    @Test
    public void backFromTheResultPageRestoresTheEdits() throws Exception {
        BeautyCameraActivity activity = open(photo());
        waitForPreview(activity);
        rotateRight(activity);
        click(activity, R.id.save);
        Intent result = waitForStart(activity);

        // As the result page goes back to the editor that made the photo.
        BeautyCameraActivity again = start(new Intent("com.pririra.beautycamera.backfromresult")
                .putExtras(result.getExtras()));

        // The rotation is restored from the extras the result page was given; it is checked before
        // the preview finishes loading.
        assertEquals(90, again.editParams.getStateParams().getRotation());
        Bitmap shown = waitForPreview(again);
        assertTrue(shown.getWidth() > shown.getHeight());
    }

    @Test
    public void messengerReplyGetsTheSavedPhoto() throws Exception {
        // The thread token and protocol version must come back unchanged in the reply's result
        // intent.
        Intent request = new Intent().putExtra("com.facebook.orca.extra.THREAD_TOKEN", "thread-7")
                .putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314);
        Activity reply = Robolectric.buildActivity(MessengerReplyActivity.class, request).create().get();
        BeautyCameraActivity activity = open(photo());
        waitForPreview(activity);
        // While a reply activity exists, the share button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.share).getVisibility());

        click(activity, R.id.messenger_send_button);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The editor sets the result on the reply activity, not on itself, and finishes both.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        Intent result = shadowOf(reply).getResultIntent();
        assertEquals(400, decode(new File(result.getData().getPath())).getHeight());
        assertEquals("thread-7", result.getStringExtra("com.facebook.orca.extra.THREAD_TOKEN"));
        assertEquals(20150314, result.getIntExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 0));
        assertTrue(reply.isFinishing());
    }

    @Test
    public void photoSharedFromAnotherAppOpensInTheEditor() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, photo());

        BeautyCameraActivity activity = start(send);

        Bitmap shown = waitForPreview(activity);
        assertTrue(shown.getHeight() > shown.getWidth());
        // A photo received by ACTION_SEND is opened from a file named ".share".
        assertEquals(".share", new File(activity.imageUri.getPath()).getName());
    }

    @Test
    public void failedSaveShowsTheErrorAndLetsTheUserTryAgain() throws Exception {
        File file = new File(photo().getPath());
        BeautyCameraActivity activity = open(Uri.fromFile(file));
        waitForPreview(activity);
        // Moving the source file away makes the save fail; after confirming the error no activity
        // starts, and moving it back lets a second save succeed.
        File moved = new File(file.getPath() + ".away");
        assertTrue(file.renameTo(moved));

        click(activity, R.id.save);
        clickPositive(waitForDialog());
        assertNull(startedBy(activity));

        assertTrue(moved.renameTo(file));
        click(activity, R.id.save);
        assertEquals(ResultPageActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
    }

    @Test
    public void cancelledAdjustmentGoesBackToItsValue() throws Exception {
        // The adjustment panel is tested with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BeautyCameraActivity activity = open(photo());
        waitForPreview(activity);
        click(activity, R.id.menu_color);
        click(activity, R.id.btn_contrast);

        SeekBar seekBar = findSeekBar(activity.findViewById(R.id.panel_seekbar));
        // Calls the listener directly as if the user dragged the bar to 40.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 40, true);
        idle();
        assertEquals(40, activity.editParams.getColorParams().getContrast());

        click(activity, R.id.panel_cancel);
        // Cancel puts the contrast back to 25, its value before the panel opened, and removes the
        // panel.
        assertEquals(25, activity.editParams.getColorParams().getContrast());
        assertNull(activity.findViewById(R.id.panel_seekbar));
    }

    private static BeautyCameraActivity open(Uri uri) {
        return start(new Intent().putExtra("uri", uri));
    }

    private static BeautyCameraActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class);
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get();
    }

    // Closing the editor returns to the home screen: the camera or the entry screen.
    private static String home(Activity activity) {
        // The expected home screen follows the camera-as-home preference.
        return (AppPreferences.isCameraAsHome(activity) ? CameraActivity.class : EntryActivity.class).getName();
    }

    private static void rotateRight(BeautyCameraActivity activity) {
        click(activity, R.id.menu_rotate);
        click(activity, R.id.btn_rotate);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Intent startedBy(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Bitmap waitForPreview(final BeautyCameraActivity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                NormalPreviewFragment preview = activity.getNormalPreviewFragment();
                // The preview counts as ready only once its bitmap exists and the activity reports
                // no busy work.
                return preview != null && !preview.hasNoBitmap() && !activity.isBusy();
            }
        });
        ImageView view = activity.findViewById(R.id.normal_image_view);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Intent waitForStart(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in the queue, so startedBy can still take it after the
                // wait.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return startedBy(activity);
    }

    private static Dialog waitForDialog() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Progress dialogs are skipped, so only a showing prompt with buttons ends the
                // wait.
                return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
                        && dialog.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, so
        // background threads get about 10 s of real time.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        // A final check after the last idle fails the test with "timed out".
        assertTrue("timed out", condition.call());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first SeekBar under the view, or null.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Bitmap decode(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A 400x200 JPEG file whose EXIF says to turn it 90 degrees: upright it is 200x400. */
    private static Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] data = jpeg.toByteArray();
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The segment is inserted right after the first two bytes of the JPEG data, ahead of
            // its other segments.
            out.write(data, 0, 2);
            out.write(EXIF_ROTATE_90);
            out.write(data, 2, data.length - 2);
        }
        return Uri.fromFile(file);
    }

    // An APP1 segment holding one EXIF tag: orientation 6 (turn 90 degrees clockwise).
    private static final byte[] EXIF_ROTATE_90 = {
            (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0,
            0, 0, 0, 0};
}
