/*
 * Passes its bitmap to the activity's applyBitmap when run, on whatever thread posts it.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

class BitmapApplyRunnable implements Runnable {
    final BeautyCameraActivity activity;
    final Bitmap bitmap;

    BitmapApplyRunnable(BeautyCameraActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        activity.applyBitmap(bitmap);
    }
}
