/*
 * Handles the cancel button of the report dialog: it dismisses the dialog and, if a callback was
 * given, reports onCancelled.
 */
package com.pririra.beautycamera.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final ErrorHandler owner;
    final ErrorCallback callback;

    NegativeClickListener(ErrorHandler owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first, so the dialog is gone before the callback runs.
        dialog.dismiss();
        if(callback != null) {
            callback.onCancelled();
        }
    }
}
