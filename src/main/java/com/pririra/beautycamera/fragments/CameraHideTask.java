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
        if (fragment.preview != null && !fragment.preview.isPreviewing()) {
            fragment.overlayView.setVisibility(View.GONE);
            fragment.overlayView.startAnimation(fragment.hideAnimation);
        }
    }
}
