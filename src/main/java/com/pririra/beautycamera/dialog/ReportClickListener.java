/*
 * Handles the report button: it dismisses the dialog, calls onConfirmed when a callback exists,
 * then sends the stored error code through ErrorReporter.
 */
package com.pririra.beautycamera.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dralavia.rate.ErrorReporter;

class ReportClickListener implements DialogInterface.OnClickListener {
    final ErrorHandler owner;
    final ErrorCallback callback;
    final Context context;
    final int errorCode;

    ReportClickListener(ErrorHandler owner, ErrorCallback callback, Context context, int errorCode) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(callback != null) {
            callback.onConfirmed();
        }

        // Reporting runs even when callback is null, and only after the callback has returned.
        ErrorReporter reporter = new ErrorReporter(context);
        reporter.report(errorCode);
    }
}
