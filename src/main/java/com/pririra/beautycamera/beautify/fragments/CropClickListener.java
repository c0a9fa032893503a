package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the crop option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class CropClickListener implements View.OnClickListener {
    final CropAndRotateFragment cropAndRotateFragment;

    CropClickListener(CropAndRotateFragment cropAndRotateFragment) {
        this.cropAndRotateFragment = cropAndRotateFragment;
    }

    @Override public void onClick(View v) {
        if (cropAndRotateFragment.callback != null) {
            cropAndRotateFragment.callback.onCropClicked(v);
        }
    }
}
