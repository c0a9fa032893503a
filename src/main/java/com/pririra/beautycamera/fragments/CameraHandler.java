/*
 * Delivers camera events to CameraPreviewFragment on the handler's looper thread, keyed by
 * msg.what. CameraSetupThread posts 1 to start the preview, 0 once the camera is started and 3 on
 * failure. Message 2 reports a ready surface and 4 applies the exposure carried in arg1. Both 0
 * and 3 clear setupThread: 0 sets state 1, and 3 sets state 0 and then opens the system camera.
 */
package com.pririra.beautycamera.fragments;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CameraHandler extends Handler {
    /**
     * This is a weak reference, so pending messages do not keep a destroyed fragment alive; once
     * it is collected, messages are dropped.
     */
    private WeakReference<CameraPreviewFragment> fragmentRef;

    public CameraHandler(CameraPreviewFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public void handleMessage(Message msg) {
        CameraPreviewFragment fragment = fragmentRef.get();
        if (fragment != null) {
            switch (msg.what) {
                case 0:
                    fragment.onCameraOpened();
                    fragment.setCameraState(1);
                    fragment.setupThread = null;
                    break;
                case 1:
                    fragment.startPreview();
                    break;
                case 2:
                    fragment.onSurfaceReady();
                    break;
                case 3:
                    fragment.setCameraState(0);
                    fragment.setupThread = null;
                    fragment.openSystemCamera();
                    break;
                case 4:
                    fragment.applyExposure(msg.arg1);
            }
        }

    }
}
