package com.dralavia.rate;

/**
 * The beautify screen's cache of filter thumbnails for the current image; released when another
 * image is loaded.
 */
public class FilterThumbnailCache extends BitmapCache {

    public FilterThumbnailCache(int sizeInMegabytes) {
        super(sizeInMegabytes);
    }

    public void release() {
        clear();
    }
}
