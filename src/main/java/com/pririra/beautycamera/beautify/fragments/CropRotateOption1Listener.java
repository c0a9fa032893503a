package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the first crop option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class CropRotateOption1Listener implements View.OnClickListener {
    final CropAndRotateFragment cropAndRotateFragment;

    CropRotateOption1Listener(CropAndRotateFragment cropAndRotateFragment) {
        this.cropAndRotateFragment = cropAndRotateFragment;
    }

    @Override public void onClick(View v) {
        if (cropAndRotateFragment.callback != null) {
            cropAndRotateFragment.callback.onOption1Clicked(v);
        }
    }
}
