package com.pririra.beautycamera;

import android.graphics.Bitmap;

/**
 * Builds the preview bitmap on the thread running it, then hands it to EffectThumbnailSetter on the
 * UI thread.
 */
class EffectThumbnailPreloadTask implements Runnable {
    final BeautyCameraActivity activity;

    EffectThumbnailPreloadTask(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Bitmap bm = activity.buildPreviewBitmap();
        activity.runOnUiThread(new EffectThumbnailSetter(this, bm));
    }
}
