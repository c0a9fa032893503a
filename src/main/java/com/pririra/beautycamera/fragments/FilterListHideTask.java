/*
 * Hides the filter list with the fade-out animation, but only when a camera controller exists and
 * reports it is not previewing; otherwise it does nothing.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;

class FilterListHideTask implements Runnable {
    final CameraPreviewFragment fragment;

    FilterListHideTask(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.cameraController != null && !fragment.cameraController.isPreviewing()) {
            fragment.filterList.setVisibility(View.GONE);
            fragment.filterList.startAnimation(fragment.fadeOut);
        }
    }
}
