/*
 * Builds the preview bitmap for BeautyCameraActivity and hands it to the UI thread through
 * runOnUiThread. When no crop is set it reuses the cached preview. Otherwise, or when the cache is
 * empty, it loads the source and scales it to two thirds of the screen area left after 167dp. When
 * StateParams is active it then applies the current transform.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.DisplayUtils;

class BitmapLoadRunnable implements Runnable {
    final BeautyCameraActivity activity;


    @Override
    public void run() {
        Bitmap output = null;
        // The cache is read only without a crop; with a crop the source is always reloaded.
        if (!this.activity.editParams.getCropParams().hasCrop()) {
            output = activity.getCachedPreview();
        }

        if (output == null) {
            output = activity.loadSourceBitmap(true);
            if (output != null) {
                int widthMax = DisplayUtils.getScreenWidth(activity);
                int heightMax = DisplayUtils.getScreenHeight(activity)
                        - DisplayUtils.dpToPx(activity, 167f);
                // Example: a 1080x1920 screen where 167dp is 501px gives bounds of 720x946.
                Bitmap preview = BitmapUtil.scaleToFit(output, widthMax * 2 / 3, heightMax * 2 / 3);
                // The source is recycled only when scaling produced a different bitmap, so output
                // never points at a recycled bitmap.
                if (preview != null && preview != output) {
                    BitmapUtil.recycleBitmap(output);
                    output = preview;
                }
            }
        }

        if (output != null && activity.editParams.getStateParams().isActive()) {
            output = activity.applyTransform(output);
        }

        // output may still be null here, and BitmapRunnable receives it as is.
        activity.runOnUiThread(new BitmapRunnable(this, output));
    }

    BitmapLoadRunnable(BeautyCameraActivity activity) {
        this.activity = activity;
    }
}
