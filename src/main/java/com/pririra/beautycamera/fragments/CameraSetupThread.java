package com.pririra.beautycamera.fragments;

import android.util.Log;

import com.pririra.beautycamera.settings.AppConfig.CameraManager;
import com.dralavia.rate.EventLogger;

/**
 * Sets up the camera off the UI thread and reports to handler: 1 for setup started, 0 for
 * opened, 3 for failed.
 */
class CameraSetupThread extends Thread {
    final CameraPreviewFragment fragment;
    private volatile boolean cancelled;

    CameraSetupThread(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * run() checks cancelled between steps. It is volatile so that a write from another thread is
     * seen.
     */
    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        try {
            if (cancelled) {
                return;
            }
            Log.d("CameraPreview", "Setup preview");
            fragment.setupCamera();
            fragment.cameraController.setInfo(fragment.cameraController.getOpenedCameraInfo());
            EventLogger.log("Camera opened");
            if (CameraManager.getCamera() != fragment.cameraController) {
                CameraManager.setCamera(fragment.cameraController);
            }
            // When cancelled after the camera opened, the camera is released and no message is
            // sent, so the handler does not clear setupThread.
            if (cancelled) {
                fragment.cameraController.release();
                return;
            }
            // The gate is closed before message 1 is sent, so block() waits for it to be reopened
            // instead of passing on an earlier open.
            fragment.cameraOpened.close();
            fragment.handler.sendEmptyMessage(1);
            fragment.cameraOpened.block();
            if (cancelled) {
                fragment.cameraController.release();
                return;
            }
            fragment.cameraController.start();
            Log.d("CameraPreview", "Camera started");
            fragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            fragment.debugLog.logError(e, false);
            fragment.handler.sendEmptyMessage(3);
            return;
        }
    }
}
