package com.pririra.beautycamera.fragments;

import android.view.View;

/**
 * Hides the focus indicator once the camera has finished focusing, looking again every 300 ms.
 */
class FocusDoneRunnable implements Runnable {
    final CameraPreviewFragment fragment;

    FocusDoneRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.cameraController != null && fragment.cameraController.isFocusing()) {
            fragment.handler.postDelayed(this, 300);
        } else {
            fragment.autoFocusButton.setVisibility(View.GONE);
            fragment.autoFocusButton.startAnimation(fragment.fadeOut);
        }
    }
}
