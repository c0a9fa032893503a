/*
 * On a click in the exit dialog, dismisses the dialog and finishes the capture activity.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final CaptureImageActivity activity;

    ExitDialogClickListener(CaptureImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
