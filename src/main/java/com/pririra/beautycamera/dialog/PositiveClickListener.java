/*
 * Handles the OK button of the non-reportable error dialog: it dismisses the dialog, then calls
 * onConfirmed when a callback exists.
 */
package com.pririra.beautycamera.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final ErrorHandler owner;
    final ErrorCallback callback;

    PositiveClickListener(ErrorHandler owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(callback != null) {
            callback.onConfirmed();
        }
    }
}
