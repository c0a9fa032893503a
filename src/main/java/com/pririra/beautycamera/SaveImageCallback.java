package com.pririra.beautycamera;

import android.net.Uri;

import com.pririra.beautycamera.beautify.save.TaskListener;
import com.pririra.beautycamera.exception.BeautifyException;

/**
 * Listener for the save task: the saved file's Uri goes on to the activity, a failure to its
 * error dialog.
 */
class SaveImageCallback implements TaskListener<Uri> {
    final BeautyCameraActivity activity;

    SaveImageCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Uri result) {
        activity.onImageSaved(result);
    }

    @Override
    public void onError(Exception e) {
        activity.onSaveFailed((BeautifyException) e);
    }

    @Override
    public void onCancel() {
        activity.dismissDialog();
        activity.setControlsEnabled(true);
    }
}
