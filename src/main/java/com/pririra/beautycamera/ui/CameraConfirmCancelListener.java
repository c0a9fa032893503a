/*
 * Click listener that hands the clicked view to onCancel of the layout's current confirm callback,
 * ignoring clicks while none is set.
 */
package com.pririra.beautycamera.ui;

import android.view.View;

class CameraConfirmCancelListener implements View.OnClickListener {

    final CameraConfirmLayout layout;

    CameraConfirmCancelListener(CameraConfirmLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.cameraConfirmListener != null) {
            layout.cameraConfirmListener.onCancel(v);
        }
    }
}
