/*
 * Click listener for the missing OpenGL ES 2.0 dialog: dismisses it and finishes the
 * CameraActivity that built it.
 */
package com.pririra.beautycamera.camera;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final CameraActivity activity;
    ExitDialogListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
    }
}
