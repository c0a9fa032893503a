/*
 * Drives one camera for a GPUImage preview. open chooses the camera id and caches its Parameters
 * and supported sizes through CameraProxy. findPreviewSize and findPictureSize choose sizes,
 * layoutPreview scales the preview view, and configureParameters applies orientation, sizes and
 * focus before handing the Camera to gpuImage. Zoom, flash and capture edit the cached parameters
 * and push them back with cameraProxy.setParameters, so open must run before any of them. release
 * stops the preview and frees the camera through CameraHolder.
 */
package com.pririra.beautycamera.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.dralavia.rate.AlertHelper;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.EventLogger;
import com.dralavia.rate.FileUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class CameraPreview {
    protected boolean ready = false;
    /**
     * Cleared by PictureTakenCallback when the JPEG arrives.
     */
    protected boolean capturing = false;

    /**
     * Gates the logging of the supported size lists and of the sizes chosen.
     */
    private static boolean logEnabled = true;
    /**
     * Applied by configureParameters only when non-null and different from the camera's current
     * size.
     */
    protected Camera.Size previewSize;
    protected Camera.Size pictureSize;
    /**
     * Filled by open; findPreviewSize sorts previewSizes in place.
     */
    protected List<Camera.Size> previewSizes;
    protected List<Camera.Size> pictureSizes;
    protected Handler handler;
    /**
     * Cached copy fetched in open. setZoom, setFlashMode, configureParameters and capture change
     * it and send it back through the proxy.
     */
    protected Camera.Parameters parameters;
    protected CameraProxy cameraProxy;
    private int cameraId;
    private int maxZoom;
    private int zoom;
    private boolean zoomSupported;
    protected int width;
    protected int height;
    /**
     * Recorded by focusAt; the autoFocus call made there passes only a null callback.
     */
    protected float focusX;
    protected float focusY;
    protected Activity activity;
    /**
     * Defaults to 0 and feeds CameraHelper.getCameraOrientation in capture, where -1 would make
     * the JPEG rotation 0.
     */
    private int orientationOffset;
    private Context context;
    private PreviewFitMode fitMode;
    CameraListener listener = null;
    /**
     * Both callbacks have empty bodies; capture passes null in their places to takePicture.
     */
    Camera.ShutterCallback shutterCallback = new ShutterListener(this);
    Camera.PictureCallback rawPictureCallback = new RawPictureListener(this);
    private int state = 0;

    protected GPUImage gpuImage;
    private DebugLog logger;

    public CameraPreview(final Activity activity, PreviewFitMode fitMode, GPUImage gpuImage) {
        this.activity = activity;
        this.context = activity;
        this.fitMode = fitMode;
        this.gpuImage = gpuImage;
        logger = new DebugLog(context);

    }

    /**
     * A requested id below the camera count is used and sets cameraSwitched; otherwise camera 0
     * opens and the flag is left as it was. With two cameras, a request for 1 opens camera 1 and a
     * request for 2 opens camera 0. Parameters and both size lists come from a blocking
     * getParameters on the handler thread.
     */
    public void open(int requestedId) throws CameraException {
        CameraHolder holder = CameraHolder.getInstance();
        if (holder.getCameraCount() > requestedId) {
            cameraId = requestedId;
            cameraSwitched = true;
        } else
            cameraId = 0;

        cameraProxy = holder.open(cameraId);
        parameters = cameraProxy.getParameters();
        previewSizes = parameters.getSupportedPreviewSizes();
        pictureSizes = parameters.getSupportedPictureSizes();
    }

    public boolean isCameraSwitched() {
        return cameraSwitched;
    }

    public boolean hasMultipleCameras() {
        CameraHolder holder = CameraHolder.getInstance();
        return holder.getCameraCount() > 1;

    }

    /**
     * Matches any supported mode whose name contains "on": "on" matches, while "off" and "auto" do
     * not. A null list or any exception gives false.
     */
    public boolean isFlashSupported() {
        try {
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null) {
                for (String s : flashModes) {
                    if (s.contains("on"))
                        return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Errors from the blocking proxy call are printed and swallowed.
     */
    public void cancelFocus() {
        if (cameraProxy != null) {

            try {
                cameraProxy.cancelAutoFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void focusAt(final float x, final float y) {
        // The point is stored before autoFocus blocks until the handler thread has issued the
        // call.
        if (cameraProxy != null) {
            focusX = x;
            focusY = y;
            try {
                cameraProxy.autoFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getZoom() {
        return zoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    /**
     * Reads the limit from the cached parameters; on an exception, maxZoom keeps whatever it held
     * before the try.
     */
    public void updateMaxZoom() {
        if (cameraProxy == null)
            maxZoom = 1;

        try {
            maxZoom = parameters.getMaxZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps to [0, maxZoom]: with maxZoom 30, a value of 45 becomes 30 and -2 becomes 0. maxZoom
     * starts at 0, so until updateMaxZoom has run, every value clamps to 0.
     */
    public void setZoom(int value) {
        if (cameraProxy != null) {
            try {
                zoom = value;

                if (zoom > maxZoom)
                    zoom = maxZoom;
                if (zoom < 0)
                    zoom = 0;

                parameters.setZoom(zoom);
                cameraProxy.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateZoomSupport() {
        // Reset first so that a missing proxy or an exception reports no zoom; support also needs
        // getMaxZoom above 0.
        zoomSupported = false;
        if (cameraProxy != null) {
            try {
                updateMaxZoom();
                if (parameters.isZoomSupported() && parameters.getMaxZoom() > 0)
                    zoomSupported = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean isZoomSupported() {
        return zoomSupported;
    }

    /**
     * Returns false without changes for the front camera or when there is no proxy. Otherwise it
     * returns true once the parameters are sent, whether or not the device lists that mode.
     */
    public boolean setFlashMode(FlashMode flashMode) {
        boolean supported = false;
        if (cameraProxy != null && !isFrontCamera()) {
            try {
                switch (flashMode) {
                    case OFF:
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        break;
                    case ON:
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        break;
                    case AUTO:
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        break;
                    case REDEYE:

                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_RED_EYE);
                        break;

                }
                cameraProxy.setParameters(parameters);
                supported = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return supported;

    }

    public boolean isFrontCamera() {
        return isCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private boolean isCameraFacing(int cameraFace) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Queries the system camera info for cameraId on each call.
        Camera.getCameraInfo(cameraId, info);

        return info.facing == cameraFace;
    }

    /**
     * For a 1080x1920 portrait display, w is 1920 and h is 1080, so previewRatio is 1.778. That
     * ratio is compared with each size's width/height. Returns null when previewSizes is null or
     * empty.
     */
    protected Camera.Size findPreviewSize(boolean landscape, int displayWidth, int displayHeight) {
        if (previewSizes == null)
            return null;

        Camera.Size optimalSize = null;
        int w, h;
        // Portrait swaps the display sides, so w becomes the display height before the ratio is
        // compared with the camera's listed sizes.
        if (!landscape) {
            w = displayHeight;
            h = displayWidth;
        } else {
            w = displayWidth;
            h = displayHeight;

        }
        if (logEnabled) {
            Log.v("CameraPreviewSample", "Listing all supported preview sizes");
            logger.log("availabe preview size");
            for (Camera.Size previewSize : previewSizes) {
                Log.v("CameraPreviewSample", "  w: " + previewSize.width + ", h: " + previewSize.height);
                logger.log("  w: " + previewSize.width + ", h: " + previewSize.height);
            }
            logger.log("Screen size:  w:" + DisplayUtils.getScreenWidth(context) + " h:" + DisplayUtils.getScreenHeight(context));
        }

        // Sorts the shared list ascending by width, then height. Sizes that tie on ratio
        // difference, height distance and height keep the first one, which is the narrowest.
        Collections.sort(previewSizes, new SizeComparator(this));

        float previewRatio = (float) w / h;

        // Closest aspect ratio wins; on a tie the height nearest the screen's shorter side,
        // then the smaller height
        float bestRatioDiff = Float.MAX_VALUE;
        float ratio;
        // A 1080x1920 screen gives screenValue 1080. After sorting, 1280x720 comes first: ratio
        // difference 0, mins 360. Next, 1920x1080 ties on ratio, and its height difference of 0
        // beats 360, so it wins.
        int screenValue = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        int mins = Integer.MAX_VALUE;
        for (Camera.Size size : previewSizes) {
            ratio = (float) size.width / size.height;
            float ratioDiff = Math.abs(previewRatio - ratio);
            if (ratioDiff < bestRatioDiff) {
                bestRatioDiff = ratioDiff;
                optimalSize = size;
                mins = Math.abs(size.height - screenValue);
            } else if (ratioDiff == bestRatioDiff) {
                int diff =Math.abs(size.height - screenValue);
                if (diff < mins) {
                    mins = diff;
                    optimalSize = size;
                } else if(diff == mins){
                    if (size.height < optimalSize.height)
                        optimalSize = size;
                }
            }
        }

        return optimalSize;
    }

    /**
     * Set only when open used the requested id.
     */
    private boolean cameraSwitched = false;

    protected Camera.Size findPictureSize(Camera.Size sizeForRatio) {
        // Also returns null when every size exceeds the side limit below.
        if (sizeForRatio == null || pictureSizes == null)
            return null;

        Camera.Size optimalSize = null;
        if (logEnabled) {
            Log.v("CameraPreviewSample", "Listing all supported picture sizes");
            logger.log("availabe picture size");
            for (Camera.Size pictureSize : pictureSizes) {
                Log.v("CameraPreviewSample", "  w: " + pictureSize.width + ", h: " + pictureSize.height);
                logger.log("  w: " + pictureSize.width + ", h: " + pictureSize.height);
            }
        }

        float previewRatio = (float) sizeForRatio.width / sizeForRatio.height;
        // Front status comes from CameraHolder's current id, not from this object's cameraId.
        boolean isFront = CameraHolder.getInstance().getCurrentCameraId() == CameraHolder.getInstance().getFrontCameraId();
        int w = DisplayUtils.getScreenWidth(context);
        int h = DisplayUtils.getScreenHeight(context);
        // On a 1080x1920 screen, the back limit is 3840 on the longer side and the front limit is
        // 2160 on the shorter side. So 4160x3120 is skipped for the back camera, and 2592x1944
        // passes for the front.
        int ref = 2 * Math.max(w, h);

        int pictureW = 0, pictureH = 0;

        float bestRatioDiff = Float.MAX_VALUE;
        float ratio;

        List<Camera.Size> candidates = pictureSizes;
        // The front camera limits the shorter side to twice the screen's shorter side,
        // the back camera limits the longer side to twice the screen's longer side
        if (isFront) {
            if (h < w)
                ref = 2 * h;
            else
                ref = 2 * w;
        }
        for (Camera.Size size : candidates) {
            if (isFront) {
                int side = Math.min(size.width, size.height);
                if (side > ref)
                    continue;

            } else {
                int side = Math.max(size.width, size.height);
                if (side > ref)
                    continue;
            }
            ratio = (float) size.width / size.height;
            float ratioDiff = Math.abs(previewRatio - ratio);
            if (ratioDiff < bestRatioDiff) {
                bestRatioDiff = ratioDiff;
                optimalSize = size;
                pictureW = size.width;
                pictureH = size.height;
            } else if (ratioDiff == bestRatioDiff && (size.width >= pictureW || size.height >= pictureH)) {
                pictureW = size.width;
                pictureH = size.height;
                optimalSize = size;
            }
        }
        return optimalSize;
    }


    /**
     * Fits the preview to the display with one uniform scale. Portrait, size 1920x1080, display
     * 1080x1800: scaleX is 1.0 and scaleY is 0.9375. FitToParent takes the smaller scale, giving
     * 1012x1800; NoBlank takes the larger, giving 1080x1920. Returns true only when the layout
     * params were changed.
     */
    protected boolean layoutPreview(Camera.Size size, boolean portrait, int displayWidth, int displayHeight, View view) {
        float scale = 1.0f;
        float previewWidth, previewHeight;

        if (portrait) {
            previewWidth = size.width;
            previewHeight = size.height;
        } else {
            previewWidth = size.height;
            previewHeight = size.width;
        }

        float scaleX = (float) displayWidth / previewHeight;
        float scaleY = (float) displayHeight / previewWidth;
        if (fitMode == PreviewFitMode.FitToParent) {
            scale = scaleX < scaleY ? scaleX : scaleY;
        } else {
            scale = scaleX < scaleY ? scaleY : scaleX;
        }

        ViewGroup.LayoutParams layoutParameter = view.getLayoutParams();
        int layoutW, layoutH;
        layoutW = (int) (scale * previewHeight);
        layoutH = (int) (scale * previewWidth);
        if (logEnabled) {
            Log.v("CameraPreviewSample", "Preview Layout Size - w: " + layoutW + ", h: " + layoutH);
            Log.v("CameraPreviewSample", "Scale factor: " + scale);
        }

        boolean changed = false;
        // Compared with the view's current size, so an unmeasured 0x0 view gets new params.
        if (layoutW == view.getWidth() && layoutH == view.getHeight()) {
        } else {
            changed = true;
            layoutParameter.height = layoutH;
            layoutParameter.width = layoutW;
            view.setLayoutParams(layoutParameter);
        }
        return changed;
    }

    /**
     * Applies configureParameters with the current orientation; it does not start the preview.
     */
    public void applyPreviewParameters() {
        configureParameters(parameters, isPortrait());
    }

    protected void configureParameters(Camera.Parameters params, boolean portrait) {
        CameraHolder holder = CameraHolder.getInstance();
        boolean isFront = holder.getCurrentCameraId() == holder.getFrontCameraId();
        int angle;
        // Display rotation in degrees, 0 for any unlisted value.
        Display display = activity.getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                angle = 0;
                break;
            case Surface.ROTATION_90:
                angle = 90;
                break;
            case Surface.ROTATION_180:
                angle = 180;
                break;
            case Surface.ROTATION_270:
                angle = 270;
                break;
            default:
                angle = 0;
                break;

        }
        Log.v("CameraPreviewSample", "angle: " + angle);

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        // A back camera with orientation 90 gives 90 at rotation 0 and 0 at rotation 90. A front
        // camera with orientation 270 gives 0 at rotation 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + angle) % 360;
        } else {
            result = (info.orientation - angle + 360) % 360;
        }
        // Blocks until the handler thread has applied it; result is also passed to gpuImage below.
        cameraProxy.setDisplayOrientation(result);
        // Sizes are set only when chosen and different from the current ones, which also skips the
        // logging.
        if (previewSize != null && !previewSize.equals(parameters.getPreviewSize())) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            if (logEnabled) {
                logger.log("Preview size - w: " + previewSize.width + ", h: " + previewSize.height);
                EventLogger.log("Preview size - w: " + previewSize.width + ", h: " + previewSize.height);
                Log.v("CameraPreviewSample", "Preview Actual Size - w: " + previewSize.width + ", h: " + previewSize.height);
            }
        }

        if (pictureSize != null && !pictureSize.equals(parameters.getPictureSize())) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            if (logEnabled) {
                logger.log("Picture size - w: " + pictureSize.width + ", h: " + pictureSize.height);
                EventLogger.log("Picture size - w: " + pictureSize.width + ", h: " + pictureSize.height);
                Log.v("CameraPreviewSample", "Picture Actual Size - w: " + pictureSize.width + ", h: " + pictureSize.height);
            }
        }

        // Auto focus is set only when the device lists it; otherwise the device default stays.
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Runs before setParameters so that maxZoom and zoomSupported are known before setZoom is
        // used.
        updateZoomSupport();
        cameraProxy.setParameters(parameters);

        // The raw Camera from the manager goes to gpuImage together with the computed orientation
        // and the front flag.
        Camera camera = cameraProxy.getCamera();
        gpuImage.setUpCamera(camera, result, isFront, false);
    }

    /**
     * Reads the resource configuration, not the display rotation that configureParameters uses.
     */
    public boolean isPortrait() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Order is cancel focus, gpuImage.releaseCamera, stop preview, then release the holder. Errors from
     * stopping or releasing are ignored, and the proxy is cleared either way.
     */
    public void release() {
        if (cameraProxy != null) {
            cameraProxy.cancelAutoFocus();
            gpuImage.releaseCamera();
            try {
                cameraProxy.stopPreview();
                CameraHolder.getInstance().release();
            } catch (Exception e) {
            }
            cameraProxy = null;
        }
    }

    public void capture(final JpegCallback callback) {
        // With the SD card unmounted, only a message is shown and nothing is captured.
        if (!FileUtils.isSdCardMounted()) {
            AlertHelper.showMessage(new WeakReference<Context>(activity), "Your SD card is unmounted, please check it then restart the app.");
        } else if (cameraProxy != null) {
            gpuImage.releaseCamera();
            final int degrees = CameraHelper.getDisplayRotation(activity);
            // The JPEG rotation comes from the sensor orientation and orientationOffset; for
            // example, a back camera with orientation 90 and offset 0 gives 90.
            int rotation = CameraHelper.getCameraOrientation(cameraId, orientationOffset);
            parameters.setRotation(rotation);

            cameraProxy.setParameters(parameters);
            // takePicture is called directly on the Camera from this thread, not through the
            // handler. Only the JPEG callback is set; it clears capturing and forwards the data.
            cameraProxy.getCamera().takePicture(null, null, null, new PictureTakenCallback(this, callback));
        }
    }


    public boolean isReady() {
        return ready;
    }
}
