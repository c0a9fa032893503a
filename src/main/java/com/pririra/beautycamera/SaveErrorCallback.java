/*
 * Handles both outcomes of an error dialog the same way: each dismisses the dialog through the
 * activity and then turns the activity's controls back on.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.dialog.ErrorCallback;

class SaveErrorCallback implements ErrorCallback {
    final BeautyCameraActivity activity;

    SaveErrorCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.dismissDialog();
        activity.setControlsEnabled(true);
    }

    @Override
    public void onCancelled() {
        activity.dismissDialog();
        activity.setControlsEnabled(true);
    }
}
