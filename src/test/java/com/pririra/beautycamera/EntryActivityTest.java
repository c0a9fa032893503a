/*
 * Checks the home screen: the background and round thumbnail of the newest saved photo, the
 * camera, gallery and settings entries with their fallbacks, camera-as-home mode, and the exit
 * dialog shown on back. setUp mounts storage and turns camera-as-home off, and tests that need the
 * app's own camera add one with addCamera. savePhoto puts photos in the save directory beforehand,
 * and start builds the home screen and polls until its pictures are loaded. started reads the next
 * intent the home fired and checks its target.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's A/B test may have made the camera home; the tests choose.
        AppPreferences.setCameraAsHome(app, false);
    }

    private static void addCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Gives the device a front camera at index 0; tests that skip this call run without the
        // app's own camera.
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Starts home and waits for the pictures that it loads on threads of its own. */
    private static EntryActivity start(Intent intent) throws InterruptedException {
        EntryActivity home = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
        // Polls for up to 500 rounds of 10 ms. Since && binds before ||, it waits while the
        // background is missing or the avatar has neither a drawable nor a background, and it
        // stops early once home is finishing.
        for (int i = 0; i < 500 && !home.isFinishing() && (home.backgroundView.getDrawable() == null
                || home.avatarView.getDrawable() == null && home.avatarView.getBackground() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    private static Intent started(Activity activity, Class<?> type) {
        // This takes the intent off the queue, so each started intent can be checked only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void savePhoto(String name, int color, long time) throws Exception {
        File file = new File(FileUtils.getSaveDirectory(app), name);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The modification time marks which photo is newer; both tests give the later time to
        // BC_new.
        file.setLastModified(time);
    }

    @Test
    public void homeShowsTheBackgroundAndTheNewestPhotoAsARoundThumbnail() throws Exception {
        // The older photo is blue and the newer one red, so the thumbnail's colour shows which
        // file was chosen.
        savePhoto("BC_old.jpg", Color.BLUE, 1000000000000L);
        savePhoto("BC_new.jpg", Color.RED, 1500000000000L);
        EntryActivity home = start(null);

        // The background is scaled to the screen width and is the same bitmap object the view
        // shows.
        assertEquals(DisplayUtils.getScreenWidth(home), home.backgroundBitmap.getWidth());
        assertSame(home.backgroundBitmap, ((BitmapDrawable) home.backgroundView.getDrawable()).getBitmap());
        assertTrue(home.avatarButton.isEnabled());
        Bitmap thumbnail = ((BitmapDrawable) home.avatarView.getDrawable()).getBitmap();
        assertSame(home.thumbnailBitmap, thumbnail);
        int middle = thumbnail.getWidth() / 2;
        // Strong red and little blue at the centre mean the newer red photo was used; JPEG colours
        // are not exact, hence the thresholds.
        assertTrue(Color.red(thumbnail.getPixel(middle, middle)) > 200);
        assertTrue(Color.blue(thumbnail.getPixel(middle, middle)) < 60);
        // A transparent corner shows the thumbnail is cut to a round shape.
        assertEquals(Color.TRANSPARENT, thumbnail.getPixel(0, 0));
    }

    @Test
    public void withoutPhotosTheThumbnailIsAGreyOval() throws Exception {
        EntryActivity home = start(null);

        assertNull(home.avatarView.getDrawable());
        // With nothing to show, the avatar view has no image, only a grey filled background, and
        // it is disabled.
        assertEquals(0xFF9E9E9E,
                ((GradientDrawable) home.avatarView.getBackground()).getColor().getDefaultColor());
        assertFalse(home.avatarView.isEnabled());
    }

    @Test
    public void thumbnailOpensTheNewestPhotoInAViewerAndTheGreyOvalNothing() throws Exception {
        EntryActivity home = start(null);
        // A click while there are no photos starts nothing.
        home.avatarButton.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        savePhoto("BC_old.jpg", Color.BLUE, 1000000000000L);
        savePhoto("BC_new.jpg", Color.RED, 1500000000000L);
        home = start(null);
        home.avatarButton.performClick();
        // With photos, the click wraps a view intent for the newest file in a chooser.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent viewer = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(new File(FileUtils.getSaveDirectory(app), "BC_new.jpg")), viewer.getData());
    }

    @Test
    public void entriesOpenTheCameraAGalleryPhotoInTheEditorAndSettings() throws Exception {
        addCamera();
        EntryActivity home = start(null);
        home.findViewById(R.id.btn_camera).performClick();
        started(home, CameraActivity.class);
        // Each entry finishes home after starting its screen.
        assertTrue(home.isFinishing());

        home = start(null);
        home.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Feeds a picked gallery uri back as the picker's result; home passes it on to the editor
        // under the extra uri.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, started(home, BeautyCameraActivity.class).getParcelableExtra("uri"));
        assertTrue(home.isFinishing());

        home = start(null);
        home.findViewById(R.id.btn_setting).performClick();
        started(home, SettingActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutTheAppsCameraTheCameraEntryEditsAPhotoOfTheSystemCamera() throws Exception {
        EntryActivity home = start(null);
        home.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        // With no camera added, the camera entry asks the system camera to write its photo through
        // the app's file provider.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.pririra.beautycamera.fileprovider", output.getAuthority());

        // A cancelled capture opens nothing, while an OK result, even one with no data, opens the
        // editor on the file the capture was asked to write.
        shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Uri photo = started(home, BeautyCameraActivity.class).getParcelableExtra("uri");
        // The editor gets the plain file path in the image directory, not the provider uri.
        assertEquals(new File(FileUtils.getImageDir(app), "SystemCamera.jpg").getPath(), photo.getPath());

        // The camera screen hands on here when it cannot run.
        addCamera();
        // UseSystemCamera makes the camera entry use the system camera even though a camera now
        // exists.
        home = start(new Intent().putExtra("UseSystemCamera", true));
        home.findViewById(R.id.btn_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void inCameraAsHomeModeTheCameraIsHome() throws Exception {
        addCamera();
        AppPreferences.setCameraAsHome(app, true);
        EntryActivity home = start(null);
        // With a camera present and camera-as-home on, home starts the camera straight away and
        // finishes.
        started(home, CameraActivity.class);
        assertTrue(home.isFinishing());

        // Without the app's own camera there is no camera to be home.
        AppPreferences.putBoolean(app, "CustomCamera", false);
        home = start(null);
        // With CustomCamera off, home stays open and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backShowsTheExitPromotionWhoseExitLeavesTheApp() throws Exception {
        EntryActivity home = start(null);
        home.onBackPressed();
        AlertDialog promotion = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(promotion.isShowing());
        assertFalse(home.isFinishing());

        // The positive button leaves the app, so home finishes and drops its reference to the
        // dialog.
        promotion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertNull(home.exitPromote);
    }
}
