/*
 * Runs with a thumbnail bitmap made by EffectThumbnailPreloadTask and reads the activity through
 * that task. The bitmap either goes to the effect filters panel or is recycled when no panel
 * exists.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

import com.pririra.beautycamera.beautify.fragments.EffectFiltersFragment;
import com.pririra.beautycamera.beautify.fragments.MenuFragment;
import com.pririra.beautycamera.image.BitmapUtil;

/**
 * Hands the current filter data, this bitmap and the thumbnail cache to the effect filters panel,
 * keyed by the image path plus "_".
 */
class EffectThumbnailSetter implements Runnable {
    final EffectThumbnailPreloadTask owner;
    final Bitmap bitmap;

    EffectThumbnailSetter(EffectThumbnailPreloadTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Without an image, it returns before any panel lookup.
        if (owner.activity.imageUri == null)
            return;
        String imageName = owner.activity.imageUri.getEncodedPath();
        // getEncodedPath can return null, for example for an opaque URI, so the full URI string is
        // used instead; a path "/photos/a.jpg" gives the key "/photos/a.jpg_".
        if (imageName == null) {
            imageName = owner.activity.imageUri.toString();
        }
        final String finalName = imageName + "_";
        MenuFragment menuFragment = owner.activity.getMenuFragment();
        if (null != menuFragment) {
            EffectFiltersFragment effectFiltersFragment = menuFragment
                    .getEffectFiltersFragment();
            if (null != effectFiltersFragment) {
                effectFiltersFragment.setFilterData(
                        owner.activity.editParams.getFilterParams().getFilterIndex(),
                        bitmap,
                        owner.activity.effectThumbnails,
                        finalName);
            } else {
                // The panel is missing, so no one else will use the bitmap and it is recycled.
                BitmapUtil.recycleBitmap(bitmap);
            }
        } else {
            BitmapUtil.recycleBitmap(bitmap);
        }
    }
}
