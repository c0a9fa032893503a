/*
 * Renders the rounded icon for the flare switcher off the main thread from the fragment's current
 * bitmap, then caches it and shows it in the requesting image view. doInBackground applies a
 * FilterFactory filter to the source with GPUImage and rounds the result. onPostExecute stores it
 * under the key and sets it only if the view's tag is still this task.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.filter.FilterFactory;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.CompatAsyncTask;

import java.lang.ref.WeakReference;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.RenderException;

class FlareSwitcherIconTask extends CompatAsyncTask<Void, Void, Bitmap> {

    final FlareFiltersFragment fragment;

    private final Context context;
    final String key;
    private final BitmapCache cache;
    private final WeakReference<ImageView> imageViewRef;

    public FlareSwitcherIconTask(FlareFiltersFragment fragment, Context context, ImageView imageView, String key, BitmapCache cache) {
        this.fragment = fragment;
        Log.e("", "LoadSwitcherTask:" + key);
        imageViewRef = new WeakReference<ImageView>(imageView);
        this.key = key;
        this.cache = cache;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        Log.e("", "doInBackground start:" + key);
        // An invalid source yields null.
        if (BitmapUtil.isBitmapValid(fragment.bitmap)) {
            int width = fragment.bitmap.getWidth();
            int height = fragment.bitmap.getHeight();
            GPUImage gpuImage = new GPUImage(context);
            FilterFactory filterFactory = new FilterFactory(context);
            // The filter is built by the factory with the source's short side, for example 200 for
            // 300x200. This setup sits outside the try, so its exceptions are not caught here.
            gpuImage.setFilter(filterFactory.createFilter((byte) 1, Math.min(width, height)));
            gpuImage.setImage(fragment.bitmap, false);
            try {
                Bitmap temp = gpuImage.getBitmapWithFilterApplied(width, height);
                // The filtered bitmap is returned if rounding fails
                bitmap = temp;
                // Rounded to 69 dp by 69 dp in pixels, and on success the unrounded render is
                // recycled. If rounding throws, the unrounded render is returned.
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
        // The result is cached before the view is checked, and shown only when the weakly held
        // view still exists and its tag is this task.
        if (!isCancelled() && bitmap != null) {
            cache.put(key, bitmap);
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                FlareSwitcherIconTask bitmapWorkerTask = (FlareSwitcherIconTask)
                        imageView.getTag();
                if (bitmapWorkerTask != null && bitmapWorkerTask == this) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
