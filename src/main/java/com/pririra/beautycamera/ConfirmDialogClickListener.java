/*
 * On a click in the confirm dialog, clears the dialog state first, then closes the editor.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final BeautyCameraActivity activity;

    ConfirmDialogClickListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearDialog();
        activity.closeEditor();
    }
}
