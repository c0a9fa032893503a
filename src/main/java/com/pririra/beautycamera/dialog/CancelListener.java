package com.pririra.beautycamera.dialog;

import android.content.DialogInterface;

/**
 * Cancelling an error dialog without pressing a button reports onCancelled, the same as the
 * report dialog's cancel button. The callback may be null.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final ErrorHandler owner;
    final ErrorCallback callback;

    CancelListener(ErrorHandler owner, ErrorCallback callback) {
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
