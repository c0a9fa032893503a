/*
 * On either choice in the preview error dialog, reloads the image.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.dialog.ErrorCallback;

class PreviewErrorCallback implements ErrorCallback {
    final BeautyCameraActivity activity;

    PreviewErrorCallback(BeautyCameraActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onConfirmed() {
        activity.reloadImage();
    }

    @Override
    public void onCancelled() {
        activity.reloadImage();
    }

}
