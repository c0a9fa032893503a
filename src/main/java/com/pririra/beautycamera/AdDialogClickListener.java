/*
 * Dialog button handler: any button press dismisses the dialog and then finishes the owning
 * AdActivity, so the ad screen closes with it.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;

class AdDialogClickListener implements DialogInterface.OnClickListener {
    final AdActivity activity;

    AdDialogClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
