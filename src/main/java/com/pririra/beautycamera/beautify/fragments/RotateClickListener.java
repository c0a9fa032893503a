package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the rotate option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class RotateClickListener implements View.OnClickListener {
    final CropAndRotateFragment cropAndRotateFragment;

    RotateClickListener(CropAndRotateFragment cropAndRotateFragment) {
        this.cropAndRotateFragment = cropAndRotateFragment;
    }

    @Override public void onClick(View v) {
        if (cropAndRotateFragment.callback != null) {
            cropAndRotateFragment.callback.onRotateClicked(v);
        }
    }
}
