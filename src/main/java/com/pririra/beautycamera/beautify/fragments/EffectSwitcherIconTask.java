/*
 * Renders the rounded icon for the effect switcher off the main thread from the fragment's current
 * bitmap, then caches it and shows it in the requesting image view. doInBackground runs the source
 * through a GPUImage BitmapFilter textured from a resource and rounds the result. onPostExecute
 * stores it under the key and sets it only if the view's tag is still this task.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.effect.BitmapFilter;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.CompatAsyncTask;

import java.lang.ref.WeakReference;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.RenderException;

class EffectSwitcherIconTask extends CompatAsyncTask<Void, Void, Bitmap> {

    final EffectFiltersFragment fragment;
    private final Context context;
    final String key;
    private final BitmapCache cache;
    /**
     * Weak, so a pending task does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> imageViewRef;

    public EffectSwitcherIconTask(EffectFiltersFragment fragment, Context context, ImageView imageView,
                                 String key, BitmapCache cache) {

        this.fragment = fragment;

        Log.e("", "LoadSwitcherTask:" + key);
        imageViewRef = new WeakReference<ImageView>(imageView);
        this.key = key;
        this.cache = cache;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Log.e("", "doInBackground start:" + key);
        Bitmap bitmap = null;
        // If isBitmapValid rejects the source, null is returned and onPostExecute caches and shows
        // nothing.
        if (BitmapUtil.isBitmapValid(fragment.bitmap)) {
            try {
                int width = fragment.bitmap.getWidth();
                int height = fragment.bitmap.getHeight();
                GPUImage gpuImage = new GPUImage(context);
                BitmapFilter bitmapFilter = new BitmapFilter();
                // The longer side, for example 300 for a 300x200 source.
                int longSide = Math.max(width, height);
                Bitmap thumbnail = BitmapUtil.loadResourceBitmap(context, R.drawable.thumbnail_texture_08, longSide, longSide * longSide);
                Bitmap texture;
                // A non-square source gets the largest centered texture crop with its aspect. A
                // 400x400 texture and a 300x200 source give ratio min(1.33, 2.0) = 1.33 and a
                // 400x266 crop, and the uncropped texture is then recycled.
                if (width != height) {
                    float ratio = Math.min(thumbnail.getWidth() * 1f / width, thumbnail.getHeight() * 1f / height);
                    texture = BitmapUtil.cropCenter(thumbnail, (int) (width * ratio), (int) (height * ratio));
                    BitmapUtil.recycleBitmap(thumbnail);
                } else {
                    texture = thumbnail;
                }
                bitmapFilter.setBitmap(texture);
                gpuImage.setFilter(bitmapFilter);
                gpuImage.setImage(fragment.bitmap, false);
                Bitmap temp = gpuImage.getBitmapWithFilterApplied(width, height);
                // The filtered bitmap is returned if rounding fails
                bitmap = temp;
                // Rounds to 69 dp by 69 dp in pixels, and on success the unrounded render is
                // recycled.
                Bitmap rounded = BitmapUtil.toRoundRectBitmap(temp,
                        DisplayUtils.dpToPx(context, 69),
                        DisplayUtils.dpToPx(context, 69),
                        0.0f, context.getResources().getColor(R.color.gray_7f));
                if (rounded != null) {
                    BitmapUtil.recycleBitmap(temp);
                    bitmap = rounded;
                }
            } catch (RenderException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("", "Bitmap is recycled:" + key);
        }
        Log.e("", "doInBackground end:" + key);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Log.e("", "onPostExecute:" + key);
        // Caching happens before the view is checked, so the icon is stored even if the view is
        // gone or retagged.
        if (!isCancelled() && bitmap != null) {
            cache.put(key, bitmap);
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                EffectSwitcherIconTask bitmapWorkerTask = (EffectSwitcherIconTask)
                        imageView.getTag();
                // A view retagged for another task keeps its own icon.
                if (bitmapWorkerTask != null && bitmapWorkerTask == this) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
