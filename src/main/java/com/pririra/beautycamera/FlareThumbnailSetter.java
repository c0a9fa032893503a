/*
 * Runs on the UI thread and hands a preloaded preview bitmap to the flare filter fragment,
 * together with the activity's shared thumbnail store and a cache key derived from the image URI.
 * When the menu fragment or the flare fragment is absent, it recycles the bitmap instead.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

import com.pririra.beautycamera.beautify.fragments.FlareFiltersFragment;
import com.pririra.beautycamera.beautify.fragments.MenuFragment;
import com.pririra.beautycamera.image.BitmapUtil;

class FlareThumbnailSetter implements Runnable {
    final FlareThumbnailPreloadTask task;
    final Bitmap bitmap;

    FlareThumbnailSetter(FlareThumbnailPreloadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    public void run() {
        String cacheKey = task.activity.imageUri.getEncodedPath();
        // The key is the URI's encoded path, or the full URI string when the path is null, plus a
        // fixed suffix; for example, path /a/b.jpg gives /a/b.jpg_blend_.
        if (cacheKey == null) cacheKey = task.activity.imageUri.toString();
        cacheKey += "_blend_";

        MenuFragment fragment = task.activity.getMenuFragment();
        if (fragment != null) {
            FlareFiltersFragment flareFragment = fragment.getFlareFiltersFragment();
            if (flareFragment == null) {
                // No fragment takes the bitmap here, so it is recycled rather than left for the
                // garbage collector.
                BitmapUtil.recycleBitmap(bitmap);
            } else {
                // Passes the currently selected flare index with the bitmap, so the fragment
                // receives both the selection and the preview in one call.
                flareFragment.setFilterData(task.activity.editParams.getFlareParams().getIndex(), bitmap,
                        task.activity.flareThumbnails, cacheKey);
            }
        } else {
            BitmapUtil.recycleBitmap(bitmap);
        }
    }
}
