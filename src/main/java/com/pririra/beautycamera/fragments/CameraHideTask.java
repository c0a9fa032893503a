package com.pririra.beautycamera.fragments;

import android.view.View;

class CameraHideTask implements Runnable {
    final CameraPreviewFragment fragment;

    CameraHideTask(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Hides the overlay only while no preview is running. Does nothing when preview is null.
        if (fragment.cameraController != null && !fragment.cameraController.isPreviewing()) {
            fragment.filterList.setVisibility(View.GONE);
            fragment.filterList.startAnimation(fragment.fadeOut);
        }
    }
}
