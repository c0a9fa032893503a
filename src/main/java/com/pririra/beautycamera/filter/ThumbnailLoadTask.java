/*
 * Renders one filter preview off the UI thread for FilterThumbAdapter. doInBackground takes the
 * adapter's static lock, so only one render runs at a time. It applies a chain of tone level 5
 * plus the item's effect to the adapter's source bitmap, then rounds the result. onPostExecute
 * caches the bitmap under its key and shows it only if the view's tag still points at this task.
 * The adapter sets that tag before execute and replaces or clears it when the view is reused.
 */
package com.pririra.beautycamera.filter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.CompatAsyncTask;
import com.dralavia.rate.DisplayUtils;

import java.lang.ref.WeakReference;

import jp.co.cyberagent.android.gpuimage.RenderException;

class ThumbnailLoadTask extends CompatAsyncTask<Void, Void, Bitmap> {

    /**
     * View that shows the thumbnail.
     */
    private final WeakReference<ImageView> imageRef;

    /**
     * Key of the cached thumbnail.
     */
    final String key;

    /**
     * Filter type used to generate thumbnail.
     */
    private final int filterType;

    /**
     * Instance cache manager.
     */
    private final BitmapCache cache;

    /**
     * Supplies the source bitmap, context and filter factory that are read during rendering.
     */
    final FilterThumbAdapter adapter;

    /**
     * Construct method.
     * 
     * @param adapter
     *            Adapter holding the source bitmap and filter factory
     * @param thumbnail
     *            View to show the thumbnail
     * @param key
     *            Key of the cached thumbnail
     * @param filterType
     *            Filter type
     * @param cache
     *            Cache manager
     */
    public ThumbnailLoadTask(FilterThumbAdapter adapter,
            ImageView thumbnail, String key,
            int filterType, BitmapCache cache) {
        super();
        this.adapter = adapter;
        Log.e("", "LoadFilteredThumbnailTask:" + key);
        // Held weakly, so a pending task does not keep a reused or discarded view reachable.
        this.imageRef = new WeakReference<ImageView>(thumbnail);
        this.key = key;
        this.filterType = filterType;
        this.cache = cache;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap thumbnailBitmap = null;
        Log.e("", "doInBackground start:" + key);
        // This lock is shared by all tasks, which serialises GPU renders across thumbnails.
        FilterThumbAdapter.renderLock.lock();

        // If the source was recycled, nothing is rendered, null is returned and nothing is cached.
        if (BitmapUtil.isBitmapValid(adapter.sourceBitmap)) {
            Bitmap temp = null;
            try {
                // The preview uses tone level 5, no exposure or vignette, and the item's own
                // filter.
                temp = FilterProcessor.applyFilter(
                        adapter.context,
                        adapter.sourceBitmap,
                        adapter.filterFactory.buildFilter((byte) filterType,
                                adapter.sourceBitmap.getWidth(),
                                adapter.sourceBitmap.getHeight(), 0.0f, 5,
                                0.0f), false);
                // The filtered image is passed to toRoundRectBitmap with 82 by 53 dp, 2 dp and the
                // gray_7f colour.
                thumbnailBitmap = BitmapUtil
                        .toRoundRectBitmap(
                                temp,
                                DisplayUtils
                                        .dpToPx(adapter.context, 82f),
                                DisplayUtils.dpToPx(
                                        adapter.context, 53f),
                                DisplayUtils.dpToPx(
                                        adapter.context, 2f),
                                adapter.context.getResources().getColor(
                                        R.color.gray_7f));
                // If rounding produced a bitmap, the square intermediate is recycled. Otherwise
                // the unrounded result is shown instead.
                if (thumbnailBitmap != null) {
                    BitmapUtil.recycleBitmap(temp);
                } else {
                    thumbnailBitmap = temp;
                }
            } catch (RenderException e) {
                e.printStackTrace();
                // If applyFilter itself threw, temp is still null, so the task returns null.
                thumbnailBitmap = temp;
            } catch (Throwable e) {
                e.printStackTrace();
                thumbnailBitmap = temp;
            }

        } else {
            Log.e("", "Bitmap is recycled:" + key);
        }

        FilterThumbAdapter.renderLock.unlock();
        Log.e("", "doInBackground end:" + key);

        return thumbnailBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap thumbnailBitmap) {
        Log.e("", "onPostExecute:" + key);

        // The adapter cancels a task whose view was reused for another key. Such a task neither
        // caches nor displays its result.
        if (isCancelled()) {
            return;
        }

        if (thumbnailBitmap != null) {
            // The bitmap is cached even if the view has moved on, so the next getView for that
            // position hits the cache.
            cache.put(key, thumbnailBitmap);
            ImageView thumbView = imageRef.get();
            if (thumbView != null) {
                ThumbnailLoadTask loadTask = (ThumbnailLoadTask) thumbView
                        .getTag();
                // The identity check stops a late result from overwriting a view now bound to
                // another task, or one whose tag was cleared by a cache hit.
                if ((loadTask != null) && (loadTask == this)) {
                    thumbView.setImageBitmap(thumbnailBitmap);
                }
            }
        }
    }
}
