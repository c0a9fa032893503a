/*
 * On any button click, only clears the activity's dialog state and does nothing else.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final BeautyCameraActivity activity;

    DialogDismissClickListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearDialog();
    }
}
