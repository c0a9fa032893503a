package com.pririra.beautycamera.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The camera screen's camera: opens the device through CameraHolder, sizes and starts its
 * preview into the GPUImage view, and takes the picture. Zoom, flash and focus come from
 * CameraPreview.
 */
public class CameraController extends CameraPreview implements Camera.AutoFocusCallback {
    private Camera.CameraInfo info;
    private boolean previewing;
    private boolean focusing;

    public CameraController(Activity activity, PreviewFitMode fitMode, CameraListener listener, GPUImage gpuImage) {
        super(activity, fitMode, gpuImage);
        this.listener = listener;
    }

    /**
     * Facing and mounting of the opened camera.
     */
    public Camera.CameraInfo getOpenedCameraInfo() {
        CameraHolder holder = CameraHolder.getInstance();
        return holder.getCameraInfos()[holder.getCurrentCameraId()];
    }

    public void setInfo(Camera.CameraInfo info) {
        this.info = info;
    }

    @Override
    public boolean isFrontCamera() {
        return info != null ? info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT : super.isFrontCamera();
    }

    public boolean canSwitchCamera() {
        return CameraHolder.getInstance().getCameraCount() > 1;
    }

    public boolean hasFlash() {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Picks the preview size for a view of width x height (the given size when this camera offers
     * it too), lays the view out for it and hands the camera to the renderer. Null when the camera
     * offers no preview size.
     */
    public Camera.Size setupPreview(GLSurfaceView view, int width, int height, Camera.Size size) {
        boolean portrait = isPortrait();
        previewSize = size != null && previewSizes != null && previewSizes.contains(size)
                ? size : findPreviewSize(!portrait, width, height);
        if (previewSize == null) {
            return null;
        }
        pictureSize = findPictureSize(previewSize);
        layoutPreview(previewSize, portrait, width, height, view);
        applyPreviewParameters();
        return previewSize;
    }

    /**
     * Starts the camera's preview frames.
     */
    public void start() {
        if (cameraProxy != null) {
            cameraProxy.getCamera().startPreview();
            previewing = true;
        }
    }

    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public void release() {
        previewing = false;
        focusing = false;
        super.release();
    }

    /**
     * Focuses the camera; the point is kept in focusX/focusY. isFocusing holds until the camera
     * reports back.
     */
    @Override
    public void focusAt(float x, float y) {
        if (cameraProxy != null) {
            focusX = x;
            focusY = y;
            focusing = true;
            cameraProxy.autoFocus(this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        focusing = false;
    }

    public boolean isFocusing() {
        return focusing;
    }

    public void takePicture(JpegCallback callback) {
        capturing = true;
        capture(callback);
    }

    public boolean isTakingPicture() {
        return capturing;
    }
}
