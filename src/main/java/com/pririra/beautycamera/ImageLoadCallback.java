/*
 * Listens to the image load task and keeps the activity's loading state and progress dialog in
 * step. A start resets the editor for a new image. Every end state dismisses the dialog, clears
 * loading and drops the loadTask reference.
 */
package com.pririra.beautycamera;

import android.net.Uri;

import com.pririra.beautycamera.beautify.fragments.NormalPreviewFragment;
import com.pririra.beautycamera.beautify.save.TaskListener;
import com.pririra.beautycamera.exception.BeautifyException;
import com.pririra.beautycamera.fragments.FragmentUtils;

class ImageLoadCallback implements TaskListener<Uri> {
    final BeautyCameraActivity activity;

    ImageLoadCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // State from the previous image is discarded before the load: adjustments, preview
        // fragment, panels, preview and preview cache. The thumbnail cache is released to free
        // its memory.
        activity.resetAdjustments();
        FragmentUtils.removeFragmentByTag(activity.getSupportFragmentManager(),
                NormalPreviewFragment.class.getName());
        activity.hidePanels();
        activity.resetPreview();
        activity.previewCache.clear();
        activity.showProgressDialog(activity.getString(R.string.processing_progress_title));
        activity.effectThumbnails.release();
        System.gc();
        // loadTask is already cleared at start, so the reference does not last through the load.
        activity.loading = true;
        activity.loadTask = null;
    }

    @Override
    public void onResult(Uri result) {
        activity.dismissProgressDialog();
        // A newly loaded image starts with no unsaved edits.
        activity.modified = false;
        activity.loading = false;
        activity.onImageLoaded(result);
        activity.loadTask = null;
    }

    @Override
    public void onCancel() {
        activity.dismissProgressDialog();
        // A cancelled load aborts through the activity, as the beautify error callback does.
        activity.abortLoad();
        activity.loading = false;
        activity.loadTask = null;
    }

    @Override
    public void onError(Exception e) {
        activity.dismissProgressDialog();
        // The task must report only a BeautifyException; any other type makes this cast throw.
        activity.showLoadError((BeautifyException) e);
        activity.loading = false;
        activity.loadTask = null;
    }
}
