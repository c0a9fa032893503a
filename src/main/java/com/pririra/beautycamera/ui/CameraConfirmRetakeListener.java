/*
 * Click listener that hands the clicked view to onRetake of the layout's current confirm callback,
 * ignoring clicks while none is set.
 */
package com.pririra.beautycamera.ui;

import android.view.View;

class CameraConfirmRetakeListener implements View.OnClickListener {

    final CameraConfirmLayout layout;

    CameraConfirmRetakeListener(CameraConfirmLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.cameraConfirmListener != null) {
            layout.cameraConfirmListener.onRetake(v);
        }
    }
}
