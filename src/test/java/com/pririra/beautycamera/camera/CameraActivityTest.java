/*
 * Drives the camera screen under Robolectric against a shadowed camera, and checks what each
 * control does to the camera, the stored preferences and the next started screen. The
 * PictureCamera shadow, installed for every test through @Config, answers takePicture with the
 * fixed JPEG bytes, reports zoom up to 30 and the preview sizes held in the static previewSizes,
 * and can stall one open through the static opening latch. setUp registers a back and a front
 * camera, OpenGL ES 2.0, flash and mounted storage before each test. Every screen built by start
 * is recorded so that closeScreens can tear it down afterwards. The camera opens on a setup thread
 * that posts its steps to the main looper, so tests reach a usable camera through open and
 * waitForCamera, which poll that looper.
 */
package com.pririra.beautycamera.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririra.beautycamera.BeautyCameraActivity;
import com.pririra.beautycamera.EntryActivity;
import com.pririra.beautycamera.R;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.pririra.beautycamera.settings.PickSource;
import com.dralavia.rate.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.PictureCamera.class)
public class CameraActivityTest {
    /**
     * Fixed picture bytes that the shadow passes to the jpeg callback; the shutter test compares
     * the saved file with them byte for byte.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9};
    /**
     * Value of the "preview-size-values" parameter, read on every getParameters call; setUp resets
     * it to two sizes, and a test changes it before starting the screen.
     */
    static String previewSizes;
    /**
     * When set, the next Camera.open counts it down and clears it, so only one open per setting
     * stalls.
     */
    static CountDownLatch opening;
    /**
     * Counts startPreview calls over all shadowed cameras and is never reset by setUp; the leaving
     * test zeroes it only once the open has stalled.
     */
    static int previewStarts;

    /**
     * The host camera, handing over the test's picture and offering zoom. With opening set, the
     * next open waits until its thread is interrupted; it counts the starts of its preview.
     */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Clearing opening before counting it down lets any later open pass straight through. The
         * 10-second sleep holds the setup thread inside open until an interrupt ends it, and the
         * shadow's own open then runs.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            CountDownLatch latch = opening;
            if (latch != null) {
                opening = null;
                latch.countDown();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // The screen's pause cancels the setup thread.
                }
            }
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        protected void startPreview() {
            // Counted before the shadow marks the preview as running, which waitForCamera polls
            // for.
            previewStarts++;
            super.startPreview();
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is invoked, with a null camera, synchronously on the thread
            // that asked for the picture; the shutter, raw and postview callbacks are never
            // called.
            jpeg.onPictureTaken(JPEG, null);
        }

        @Implementation
        protected Camera.Parameters getParameters() {
            // Adds zoom support, a maximum zoom of 30 and the test's preview sizes to the shadow's
            // parameters on each read; with previewSizes empty the camera offers no preview size,
            // which the system-camera test relies on.
            Camera.Parameters parameters = super.getParameters();
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "30");
            parameters.set("preview-size-values", previewSizes);
            return parameters;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controllers built through start, so closeScreens can tear each one down; the leaving test
     * builds its own controller and tears it down itself.
     */
    private final List<ActivityController<CameraActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Camera 0 faces back and camera 1 faces front; the switch test expects id 1 to be the
        // first one opened.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        ConfigurationInfo gl = new ConfigurationInfo();
        // The major version sits in the upper 16 bits, so 0x20000 reports OpenGL ES 2.0; the last
        // test replaces it with an empty ConfigurationInfo.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        previewSizes = "320x240,640x480";
        // AppConfig.cameraProperties is static and would carry one test's filter and exposure into
        // the next, so it is cleared before each screen is built.
        AppConfig.cameraProperties = null;
        // The app's A/B test may have made the camera the home screen; these tests choose.
        AppPreferences.setCameraAsHome(app, false);
    }

    /**
     * Adds the camera to the shadow's static table under id, with the given facing and sensor
     * orientation.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @After
    public void closeScreens() {
        // Pausing releases the camera, which the camera holder keeps between screens.
        for (ActivityController<CameraActivity> screen : screens) {
            // Pausing has to come first because it is what releases the camera held by the shared
            // CameraManager; without it the next test would start with a camera still held.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Runs the new screen through create, start, resume and visible and records it for teardown;
     * its camera may still be opening when this returns.
     */
    private CameraActivity start() {
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class);
        screens.add(screen);
        return screen.setup().get();
    }

    /** Starts the camera screen and waits until its camera is open and capture is allowed. */
    private CameraActivity open() throws InterruptedException {
        CameraActivity activity = start();
        waitForCamera();
        return activity;
    }

    /**
     * Polls at most 3000 times, about 10 ms each, until CameraManager holds a camera whose preview
     * runs. It then sleeps 50 ms and advances the looper clock by 2.1 s, so that tasks posted with
     * a delay after the preview starts have run before the test goes on.
     */
    private static void waitForCamera() throws InterruptedException {
        // The camera opens on a setup thread that hands its steps to the main looper.
        for (int i = 0; i < 3000 && (camera() == null || !shadowOf(camera()).isPreviewing()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static Camera camera() {
        // The shared CameraManager's field; it is null while no camera is held.
        return CameraManager.getInstance().camera;
    }

    /**
     * Builds one MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on, and
     * sends it through the view's dispatch path; for example four floats make a two-pointer event.
     * Down time and event time are both the current uptime.
     */
    private static void touch(View view, int action, float... xy) {
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates come meta state 0, button state 0, x and y precision 1, device id
        // 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static Intent editorIntent(Activity activity) {
        // Consumes the next started intent; if nothing was started it is null, and the class check
        // fails with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeautyCameraActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void shutterSavesThePhotoAndOpensTheEditorWithIt() throws Exception {
        CameraActivity activity = open();
        // With storage unmounted the shutter only shows the hint toast and starts nothing; the
        // same screen is then shot again with storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.findViewById(R.id.btn_shutter).performClick();
        assertEquals(activity.getString(R.string.sd_card_not_mounted_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_shutter).performClick();

        // The photo's path comes from the "uri" extra; the file must sit directly in the app's
        // image directory and hold exactly the shadow's bytes.
        Uri uri = editorIntent(activity).getParcelableExtra("uri");
        File photo = new File(uri.getPath());
        assertEquals(FileUtils.getImageDir(activity), photo.getParentFile());
        assertArrayEquals(JPEG, Files.readAllBytes(photo.toPath()));
        SharedPreferences prefs = AppPreferences.getPreferences(activity);
        // With no toggle pressed, the stored values after the shot are smoothing on, filter 0 and
        // dark corner off; the defaults passed here are the opposite of each, so a missing key
        // would fail.
        assertTrue(prefs.getBoolean("UseSmooth", false));
        assertEquals(0, prefs.getInt("EffectFilter", -1));
        assertFalse(prefs.getBoolean("UseDarkCorner", true));
        // The camera screen finishes itself once the editor has been started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePreviewTakesTheCameraSizeOfItsAreasRatio() throws Exception {
        // Of these only 640x480 has a 4:3 ratio; 176x144 is 11:9 and 1280x720 is 16:9.
        previewSizes = "176x144,640x480,1280x720";
        open();

        // The preview area is 4:3 portrait; the camera's sizes are landscape, so 640x480 fits it.
        Camera.Size size = camera().getParameters().getPreviewSize();
        assertEquals(640, size.width);
        assertEquals(480, size.height);
    }

    @Test
    public void leavingWhileTheCameraOpensStartsNoPreview() throws Exception {
        // Awaiting this latch proves that the setup thread is inside the shadow's open, where it
        // sleeps.
        CountDownLatch inOpen = new CountDownLatch(1);
        opening = inOpen;
        // Built outside screens, so this test tears the screen down itself in the finally block.
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class).setup();
        try {
            assertTrue(inOpen.await(10, TimeUnit.SECONDS));
            previewStarts = 0;
            // The screen is left while its setup thread is still opening the camera.
            screen.pause();
            // After the pause, no preview has started and the CameraManager holds no camera.
            assertEquals(0, previewStarts);
            assertNull(camera());
        } finally {
            // If open never ran, the latch would still be set and would stall the next camera
            // opened in the same process.
            opening = null;
            screen.stop().destroy();
        }
    }

    @Test
    public void filterListSwipeAndRandomEachChooseTheFilterThatIsStored() throws Exception {
        CameraActivity activity = open();

        activity.findViewById(R.id.btn_filters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_list_view);
        // Clicking the item at list position 3 selects filter index 3.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, AppConfig.cameraProperties.getFilterIndex());

        View preview = activity.findViewById(R.id.camera_surfaceView);
        // A drag of 60 px to the right and 5 px down on the preview steps the filter from 3 down
        // to 2 and shows that filter's name.
        touch(preview, MotionEvent.ACTION_DOWN, 100, 300);
        touch(preview, MotionEvent.ACTION_MOVE, 160, 305);
        touch(preview, MotionEvent.ACTION_UP, 160, 305);
        assertEquals(2, AppConfig.cameraProperties.getFilterIndex());
        assertEquals(((TextView) activity.findViewById(R.id.filter_name_text)).getText(), "Story");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The assertions only require Random to pick an index other than the current 2 and other
        // than 0.
        activity.findViewById(R.id.btn_random).performClick();
        int random = AppConfig.cameraProperties.getFilterIndex();
        assertNotEquals(2, random);
        assertNotEquals(0, random);

        activity.findViewById(R.id.btn_shutter).performClick();
        editorIntent(activity);
        // The index stored under "EffectFilter" when the shot is taken is the random one, not the
        // swiped one.
        assertEquals(random, AppPreferences.getPreferences(activity).getInt("EffectFilter", -1));
    }

    @Test
    public void selfTimerCountsDownBeforeTheVolumeKeyCapture() throws Exception {
        CameraActivity activity = open();
        // One tap on the timer button; after that the volume-up key starts a countdown instead of
        // shooting at once.
        activity.findViewById(R.id.btn_count_down_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        TextView seconds = (TextView) activity.findViewById(R.id.remaining_seconds);
        // The count shows "2", then "1" one second later, and the editor starts only after the
        // third second.
        assertEquals("2", seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", seconds.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editorIntent(activity);
    }

    @Test
    public void smoothAndDarkCornerTogglesAreStored() throws Exception {
        CameraActivity activity = open();

        // One tap each flips the defaults seen in the shutter test, so smoothing is stored as off
        // and dark corner as on.
        activity.findViewById(R.id.btn_smooth).performClick();
        activity.findViewById(R.id.btn_dark_corner).performClick();
        activity.findViewById(R.id.btn_shutter).performClick();

        editorIntent(activity);
        SharedPreferences prefs = AppPreferences.getPreferences(activity);
        assertFalse(prefs.getBoolean("UseSmooth", true));
        assertTrue(prefs.getBoolean("UseDarkCorner", false));
    }

    @Test
    public void switchFlashAndZoomButtonsReachTheCamera() throws Exception {
        CameraActivity activity = open();
        // The front camera, id 1, opens first, and the flash button is hidden while it is in use.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, activity.findViewById(R.id.flash).getVisibility());

        // Switching opens camera 0, the back camera, whose flash mode turns on and then off with
        // successive taps.
        activity.findViewById(R.id.change_camera).performClick();
        waitForCamera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera().getParameters().getFlashMode());
        activity.findViewById(R.id.flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        // The next switch waits for the first frame of this camera.
        shadowOf(camera()).invokePreviewCallback(new byte[0]);
        activity.findViewById(R.id.change_camera).performClick();
        waitForCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        View zoomIn = activity.findViewById(R.id.zoom_in);
        // Holding zoom-in for 250 ms of looper time raises the zoom to 2.
        touch(zoomIn, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        touch(zoomIn, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(2, camera().getParameters().getZoom());
        SeekBar zoomBar = (SeekBar) activity.findViewById(R.id.zoom_seekbar);
        // The seek bar's listener is called directly as if the user moved it to 12, and the
        // camera's zoom follows that progress.
        shadowOf(zoomBar).getOnSeekBarChangeListener().onProgressChanged(zoomBar, 12, true);
        assertEquals(12, camera().getParameters().getZoom());
    }

    @Test
    public void tapExposureDragAndPinchReachTheCamera() throws Exception {
        CameraActivity activity = open();
        View preview = activity.findViewById(R.id.camera_surfaceView);

        assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
        // A tap with no movement requests autofocus and shows the focus mark.
        touch(preview, MotionEvent.ACTION_DOWN, 100, 300);
        touch(preview, MotionEvent.ACTION_UP, 100, 300);
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auto_focus).getVisibility());

        // An upward drag of 100 px, with 2 px sideways, raises the stored exposure to 0.1.
        touch(preview, MotionEvent.ACTION_DOWN, 100, 300);
        touch(preview, MotionEvent.ACTION_MOVE, 102, 200);
        touch(preview, MotionEvent.ACTION_UP, 102, 200);
        assertEquals(0.1f, AppConfig.cameraProperties.getExposure(), 1e-6);

        touch(preview, MotionEvent.ACTION_DOWN, 100, 300);
        // The second finger goes down at (200,300), its index 1 packed into the action's
        // pointer-index bits; moving it to (300,300) widens the gap from 100 px to 200 px, and the
        // zoom reaches 6.
        touch(preview, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300);
        touch(preview, MotionEvent.ACTION_MOVE, 100, 300, 300, 300);
        assertEquals(6, camera().getParameters().getZoom());
    }

    @Test
    public void galleryPickOpensTheEditorWithThePickedPhoto() throws Exception {
        // An 8x8 PNG saved as IMG_1.png in the save directory gives the album button a latest
        // photo to show.
        Bitmap latest = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(FileUtils.getSaveDirectory(app), "IMG_1.png"))) {
            latest.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppPreferences.setCameraAsHome(app, true);
        CameraActivity activity = open();
        ImageView album = (ImageView) activity.findViewById(R.id.btn_album);
        // Polls up to 3000 times, about 10 ms each, because the album image is loaded off the main
        // thread and delivered through the looper.
        for (int i = 0; i < 3000 && album.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(shadowOf(album).checkedPerformClick());

        // The gallery is started for a result; answering it with RESULT_OK and a content uri hands
        // exactly that uri to the editor.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/5");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, editorIntent(activity).getParcelableExtra("uri"));
    }

    @Test
    public void aShotAfterAGalleryVisitOpensInTheEditorAsACapture() throws Exception {
        CameraActivity activity = open();
        // A canceled pick returns to the camera, and the shot taken afterwards must still set
        // pickSource back to a capture.
        activity.pickFromGallery();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.btn_shutter).performClick();

        editorIntent(activity);
        // The editor takes the camera's filter, smoothing and dark corner for a capture only.
        assertEquals(PickSource.CAMERA, AppConfig.pickSource);
    }

    @Test
    public void backGoesHomeOrLeavesTheAppInCameraOnlyMode() throws Exception {
        CameraActivity activity = open();
        // In the normal mode, back starts EntryActivity and finishes the camera screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(EntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The first screen is torn down and forgotten here, so the teardown after the test does
        // not destroy it a second time.
        closeScreens();
        screens.clear();

        // With the camera as home, back kills the app's own process and starts no screen.
        AppPreferences.setCameraAsHome(app, true);
        CameraActivity cameraOnly = open();
        cameraOnly.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(cameraOnly).getNextStartedActivity());
    }

    @Test
    public void withoutAPreviewSizeTheSystemCameraTakesOver() throws Exception {
        // An empty size list leaves the screen no preview size; it then starts EntryActivity
        // asking for the system camera and switches the custom camera off.
        previewSizes = "";
        CameraActivity activity = start();
        Intent next = null;
        // Polls, because the decision is made on the setup thread and reaches the screen through
        // the main looper.
        for (int i = 0; i < 3000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("UseSystemCamera", false));
        assertFalse(CameraHelper.isCustomCameraEnabled());
    }

    @Test
    public void withoutOpenGlEs2OnlyAnAlertShows() {
        // An empty ConfigurationInfo reports no GL ES version, so the screen only shows a dialog
        // and never sets its content; content_frame is therefore absent.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(new ConfigurationInfo());
        CameraActivity activity = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.findViewById(R.id.content_frame));
    }
}
