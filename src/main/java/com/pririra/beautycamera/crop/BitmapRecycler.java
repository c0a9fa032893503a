package com.pririra.beautycamera.crop;

import android.graphics.Bitmap;

/**
 * Told when ImageViewTouchBase replaces a bitmap, so the owner can release the old one.
 */
public interface BitmapRecycler {
    void recycle(Bitmap bitmap);
}
