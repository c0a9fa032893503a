package com.pririra.beautycamera.dialog;

import android.content.DialogInterface;

/**
 * Cancelling the report dialog without a button reports onCancelled, the same as its cancel
 * button.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ErrorHandler owner;
    final ErrorCallback callback;

    DialogCancelListener(ErrorHandler owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(callback != null) {
            callback.onCancelled();
        }
    }
}
