package com.pririra.beautycamera;

import android.graphics.Bitmap;

import com.pririra.beautycamera.beautify.fragments.CropFragment;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.exception.BeautifyException;

/**
 * Takes a decoded bitmap and either reports a load error or puts the bitmap into the activity's
 * image preview.
 */
class BitmapRunnable implements Runnable {
    final BitmapLoadRunnable host;
    final Bitmap bitmap;

    BitmapRunnable(BitmapLoadRunnable host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap is reported through the activity as a load error, and the preview is left
        // unchanged.
        if (bitmap == null) {
            host.activity.showLoadError(new BeautifyException(AppConfig.ERROR_NO_BITMAP));
            return;
        }

        // Landscape images need the crop fragment switched to landscape mode first
        if (bitmap.getWidth() > bitmap.getHeight()) {
            CropFragment cropFragment = host.activity.getCropFragment();
            // With no crop fragment there is no ratio list to switch; the bitmap still goes on.
            if (cropFragment != null) {
                cropFragment.setLandscape(true);
            }
        }

        host.activity.handler.sendEmptyMessage(107);
        host.activity.getCropView().setBitmap(bitmap);
        // The offset is reset to the origin after the new bitmap is set.
        host.activity.getCropView().applyCropRatio(0, 0);
    }
}
