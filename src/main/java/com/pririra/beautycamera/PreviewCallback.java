/*
 * Listens to the preview render task. A result goes to the preview fragment and sets previewShown.
 * Cancel and error clear previewTask so another preview can start.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;
import android.util.Log;

import com.pririra.beautycamera.beautify.save.TaskListener;
import com.pririra.beautycamera.exception.BeautifyException;

class PreviewCallback implements TaskListener<Bitmap> {
    final BeautyCameraActivity activity;

    PreviewCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        return;
    }

    @Override
    public void onResult(Bitmap result) {
        // With no preview fragment only a log line is written; previewShown and previewTask stay
        // unchanged.
        if (activity.getNormalPreviewFragment() == null) {
            Log.e("BeautyCameraActivity", "NormalPreview is null, return");

        } else {
            activity.getNormalPreviewFragment().setBitmap(result);
            activity.previewShown = true;
            activity.previewTask = null;
        }
    }

    @Override
    public void onCancel() {
        activity.previewTask = null;
    }

    @Override
    public void onError(Exception e) {
        // The task must report only a BeautifyException; any other type makes this cast throw.
        activity.showPreviewError((BeautifyException) e);
        activity.previewTask = null;
    }
}
