/*
 * On dismissal of a dialog, tells the activity to clear its dialog state.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;

class ActivityDialogDismissListener implements DialogInterface.OnDismissListener {
    final BeautyCameraActivity activity;

    ActivityDialogDismissListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.clearDialog();
    }
}
