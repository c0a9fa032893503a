/*
 * Forwards an apply button click to the crop fragment's listener, and does nothing while that
 * listener is null.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

class CropApplyClickListener implements View.OnClickListener {

    final CropFragment fragment;

    CropApplyClickListener(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onApply();
        }
    }
}
