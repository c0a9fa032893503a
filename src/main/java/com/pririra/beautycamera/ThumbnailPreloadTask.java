package com.pririra.beautycamera;

import android.graphics.Bitmap;

/**
 * Builds the preview bitmap on the thread running it, then hands it to SaveResultTask on the UI
 * thread.
 */
class ThumbnailPreloadTask implements Runnable {
    final BeautyCameraActivity activity;

    ThumbnailPreloadTask(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Bitmap bm = activity.buildPreviewBitmap();
        activity.runOnUiThread(new SaveResultTask(this, bm));
    }
}
