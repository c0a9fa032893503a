package com.pririra.beautycamera;

import com.pririra.beautycamera.dialog.ErrorCallback;

/**
 * Both dialog buttons lead to the same action: reloading the current image.
 */
class ProcessFinishCallback implements ErrorCallback {
    final BeautyCameraActivity activity;

    ProcessFinishCallback(BeautyCameraActivity activity) {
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
