/*
 * On either choice in the load error dialog, closes the editor and then requests garbage
 * collection.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.dialog.ErrorCallback;

class LoadErrorCallback implements ErrorCallback {
    final BeautyCameraActivity activity;

    LoadErrorCallback(BeautyCameraActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onConfirmed() {
        activity.closeEditor();
        System.gc();
    }

    @Override
    public void onCancelled() {
        activity.closeEditor();
        System.gc();

    }

}
