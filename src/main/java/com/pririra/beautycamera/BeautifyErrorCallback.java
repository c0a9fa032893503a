/*
 * On either choice in the beautify error dialog, aborts the image load.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.dialog.ErrorCallback;

class BeautifyErrorCallback implements ErrorCallback {
    final BeautyCameraActivity activity;

    BeautifyErrorCallback(BeautyCameraActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onConfirmed() {
        activity.abortLoad();
    }

    @Override
    public void onCancelled() {
        activity.abortLoad();
    }

}
