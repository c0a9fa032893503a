/*
 * Builds the activity's preview bitmap on the calling thread, then posts a FlareThumbnailSetter
 * that carries it to the UI thread.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

class FlareThumbnailPreloadTask implements Runnable {
    final BeautyCameraActivity activity;

    FlareThumbnailPreloadTask(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Bitmap previewBm = activity.buildPreviewBitmap();
        activity.runOnUiThread(new FlareThumbnailSetter(this, previewBm));
    }
}
