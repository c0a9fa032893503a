/*
 * Click listener that hands the clicked view to the layout's confirm callback's onAccept, looked
 * up at click time and skipped while null.
 */
package com.pririra.beautycamera.ui;

import android.view.View;

class CameraConfirmAcceptListener implements View.OnClickListener {

    final CameraConfirmLayout layout;

    CameraConfirmAcceptListener(CameraConfirmLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.cameraConfirmListener != null) {
            layout.cameraConfirmListener.onAccept(v);
        }
    }
}
