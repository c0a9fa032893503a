package com.dralavia.rate;

/**
 * The beautify screen's cache of filter thumbnails for the current image; released when another
 * image is loaded.
 */
public class Effect extends BitmapCache {

    public Effect(int sizeInMegabytes) {
        super(sizeInMegabytes);
    }

    public void release() {
        clear();
    }
}
