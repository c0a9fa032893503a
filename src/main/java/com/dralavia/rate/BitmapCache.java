package com.dralavia.rate;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Least-recently-used bitmap cache, bounded by the bitmaps' byte size.
 */
public class BitmapCache extends LruCache<String, Bitmap> {

    public BitmapCache(int sizeInMegabytes) {
        super(sizeInMegabytes * 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    public void clear() {
        evictAll();
    }
}
