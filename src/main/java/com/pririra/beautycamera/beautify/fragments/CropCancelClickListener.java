/*
 * Forwards a cancel click straight to the crop fragment's listener, which must be set before the
 * click arrives.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

class CropCancelClickListener implements View.OnClickListener {

    final CropFragment fragment;

    CropCancelClickListener(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onCancel();
    }
}
