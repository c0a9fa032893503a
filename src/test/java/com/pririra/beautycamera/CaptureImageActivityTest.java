/*
 * Drives whole flows from another app's request through the camera, the beautify editor and the
 * image editor, and checks the result the requesting activity finishes with. A shadowed camera
 * hands back one fixed JPEG. setUp fakes a GL ES 2 device with mounted storage and one front
 * camera. Each screen is started through start so that tearDown can shut it down. Started intents
 * are picked up with next, which polls through waitUntil because the screens work on their own
 * threads, and click and takePhoto build on these helpers.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The entries that serve other apps: a capture request (CaptureImageActivity) and a Messenger
 * reply (MessengerReplyActivity), each followed through the camera and the editors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CaptureImageActivityTest.PhotoCamera.class)
public class CaptureImageActivityTest {

    /** The phone's camera: it has preview sizes and takes a blue 400x300 photo. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Delivers the JPEG at once, on the caller's thread, through the jpeg callback only;
         * shutter, raw and postview are ignored.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // 400x300 is the size the capture tests find again in the written file, and the width
            // the messenger test checks.
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }

        /**
         * Adds two preview sizes so the camera screen has sizes to choose from.
         */
        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            parameters.set("preview-size-values", "320x240,640x480");
            return parameters;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller started here, so tearDown can pause, stop and destroy each one in
     * start order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        ConfigurationInfo gles = new ConfigurationInfo();
        // 0x20000 encodes OpenGL ES 2.0, with the major version in the upper 16 bits.
        gles.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // One front-facing camera at index 0, so the app's own camera screen can open.
        ShadowCamera.addCameraInfo(0, front);
        AppPreferences.setCameraAsHome(app, false);
        // Reset so that a value left by an earlier test does not carry over.
        AppConfig.cameraProperties = null;
    }

    @After
    public void tearDown() {
        // Pausing the camera screen releases the camera, which is kept between screens.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // These static references are cleared so that a finished test's activity is not seen by
        // the next test.
        CaptureImageActivity.instance = null;
        MessengerReplyActivity.instance = null;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // live.
        return screen.setup().get();
    }

    /** Waits for the activity to start the next screen, checks its type and starts it. */
    private <T extends Activity> T next(Activity activity, Class<T> type) throws Exception {
        // A one-slot array lets the lambda hand the intent out. getNextStartedActivity takes the
        // intent off the queue, so it must be kept from the call that found it.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pause, so a true condition returns at once. After
        // 1000 pauses of 10 ms, about 10 seconds, the assert fails.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 1000);
            // Real time for the screens' threads, and the same on the main looper's clock.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        // A button can be disabled while work is pending, so the click waits until it is enabled;
        // idle then runs what the click posted.
        waitUntil(view::isEnabled);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a photo with the camera screen that the entry opened; the beautify editor opens. */
    private BeautyCameraActivity takePhoto(Activity entry) throws Exception {
        CameraActivity camera = next(entry, CameraActivity.class);
        View shutter = camera.findViewById(R.id.btn_shutter);
        Intent[] editor = new Intent[1];
        // The shutter is pressed again on each round because a click before the camera is ready
        // starts nothing; the loop ends when the editor's intent appears.
        waitUntil(() -> {
            shutter.performClick();
            return (editor[0] = shadowOf(camera).getNextStartedActivity()) != null;
        });
        assertEquals(BeautyCameraActivity.class.getName(), editor[0].getComponent().getClassName());
        BeautyCameraActivity beautify = start(BeautyCameraActivity.class, editor[0]);
        // The editor loads the photo in the background, so the test goes on only once the preview
        // holds a bitmap.
        waitUntil(() -> !beautify.getNormalPreviewFragment().hasNoBitmap());
        return beautify;
    }

    @Test
    public void captureWritesTheEditedPhotoToTheCallersUri() throws Exception {
        // This is the caller's output file in the cache directory; the result is checked by
        // decoding only its bounds.
        File output = new File(app.getCacheDir(), "requested.jpg");
        CaptureImageActivity capture = start(CaptureImageActivity.class,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)));
        BeautyCameraActivity beautify = takePhoto(capture);
        click(beautify, R.id.share);
        ImageEditActivity edit = next(beautify, ImageEditActivity.class);
        // Confirming in the image editor completes the request, and the capture entry then
        // finishes with its result.
        click(edit, R.id.right_bar_button);
        waitUntil(capture::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), size);
        // 400x300 is the size of the camera shadow's photo, so the caller gets the full size and
        // not a scaled copy.
        assertEquals(400, size.outWidth);
        assertEquals(300, size.outHeight);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void withoutAnOutputUriTheCallerGetsASmallBitmap() throws Exception {
        CaptureImageActivity capture = start(CaptureImageActivity.class,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        BeautyCameraActivity beautify = takePhoto(capture);
        click(beautify, R.id.share);
        ImageEditActivity edit = next(beautify, ImageEditActivity.class);
        click(edit, R.id.right_bar_button);
        waitUntil(capture::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        // With no EXTRA_OUTPUT, the result carries the picture inline under the extra data.
        assertEquals("inline-data", result.getAction());
        Bitmap small = result.getParcelableExtra("data");
        // The 400x300 photo scaled to height 200 has a width of 400*200/300 = 266.7, which the
        // assertion expects as 267.
        assertEquals(200, small.getHeight());
        assertEquals(267, small.getWidth());
    }

    @Test
    public void leavingTheCameraOrHomeCancelsTheCapture() throws Exception {
        CaptureImageActivity capture = start(CaptureImageActivity.class,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        CameraActivity camera = next(capture, CameraActivity.class);
        // Back on the camera screen cancels the waiting capture entry.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());

        // Without the app's own camera the request is served from home.
        AppPreferences.putBoolean(app, "CustomCamera", false);
        capture = start(CaptureImageActivity.class, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        EntryActivity home = next(capture, EntryActivity.class);
        // Back on home shows the exit dialog; its positive button leaves the app, which cancels
        // the capture.
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
    }

    @Test
    public void aMessengerReplySendsThePhotoBackAndOnlyThenIsSendOffered() throws Exception {
        Intent fromMessenger = new Intent(Intent.ACTION_PICK)
                .addCategory("com.facebook.orca.category.PLATFORM_THREAD_20150314");
        // The manifest routes an ACTION_PICK with this category to the reply entry.
        assertEquals(MessengerReplyActivity.class.getName(), app.getPackageManager()
                .resolveActivity(fromMessenger, 0).activityInfo.name);
        MessengerReplyActivity reply = start(MessengerReplyActivity.class, fromMessenger);
        BeautyCameraActivity beautify = takePhoto(reply);
        // In a reply the editor hides share and offers the send button instead.
        assertEquals(View.GONE, beautify.findViewById(R.id.share).getVisibility());
        click(beautify, R.id.messenger_send_button);
        waitUntil(reply::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        Uri sent = shadowOf(reply).getResultIntent().getData();
        // The returned uri is a file path holding the full 400-wide photo.
        assertEquals(400, BitmapFactory.decodeFile(sent.getPath()).getWidth());

        // Outside a reply the editor offers share, not send.
        beautify = start(BeautyCameraActivity.class,
                new Intent(app, BeautyCameraActivity.class).putExtra("uri", sent));
        assertFalse(MessengerReplyActivity.isMessengerReply(beautify));
        assertEquals(View.GONE, beautify.findViewById(R.id.messenger_send_button).getVisibility());
        assertEquals(View.VISIBLE, beautify.findViewById(R.id.share).getVisibility());
    }
}
