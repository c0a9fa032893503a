/*
 * Decodes one texture thumbnail in the background and turns it into a rounded rectangle bitmap. On
 * the main thread it then stores the result in the cache, and shows it only if the image view
 * still holds this task as its tag. Decoding runs under the lock shared by all adapters.
 */
package com.pririra.beautycamera.emoji;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.CompatAsyncTask;
import com.dralavia.rate.DisplayUtils;

import java.lang.ref.WeakReference;

class TextureThumbLoadTask extends CompatAsyncTask<Void, Void, Bitmap> {
    /**
     * Weak so a pending task does not keep a discarded view alive; onPostExecute checks for null.
     */
    private final WeakReference<ImageView> imageRef;
    private final int textureRes;
    final String key;
    private final BitmapCache cache;
    final TextureThumbAdapter adapter;

    public TextureThumbLoadTask(TextureThumbAdapter adapter,
                               ImageView imageView, String key, int textureRes, BitmapCache cache) {
        this.adapter = adapter;
        Log.e("", "LoadFilteredThumbnailTask:" + key);
        this.imageRef = new WeakReference<>(imageView);
        this.key = key;
        this.textureRes = textureRes;
        this.cache = cache;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap result = null;
        Log.e("", "doInBackground start:" + this.key);
        // Thumbnails are decoded one at a time
        adapter.decodeLock.lock();
        try {
            // Without a context no resources can be read, so the task releases the lock and yields
            // null, which onPostExecute ignores.
            if (adapter.context == null) {
                adapter.decodeLock.unlock();
                return result;
            }
            Bitmap texture = BitmapUtil.decodeResourceSafely(adapter.context.getResources(), this.textureRes);
            result = texture;
            // The bitmap is built at 53 by 53 dp with a 2 dp value and the gray colour; 53 dp on a
            // 3x density screen comes to about 159 pixels.
            Bitmap rounded = BitmapUtil.toRoundRectBitmap(texture, DisplayUtils.dpToPx(adapter.context, 53.0F),
                    DisplayUtils.dpToPx(adapter.context, 53.0F), DisplayUtils.dpToPx(adapter.context, 2.0F),
                    adapter.context.getResources().getColor(R.color.gray_7f));
            // If rounding fails the plain decoded texture is returned instead; on success the
            // decoded one is recycled, since only the rounded copy is kept.
            if (rounded != null) {
                BitmapUtil.recycleBitmap(texture);
                result = rounded;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success or after a caught exception, so the lock is released on both
        // paths.
        adapter.decodeLock.unlock();
        Log.e("", "doInBackground end:" + this.key);
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Log.e("", "onPostExecute:" + this.key);
        if ((isCancelled()) || (bitmap == null)) {
            return;
        }
        this.cache.put(this.key, bitmap);
        ImageView imageView = this.imageRef.get();
        if (imageView != null) {
            TextureThumbLoadTask currentTask = (TextureThumbLoadTask) imageView.getTag();
            // A recycled view may now carry a newer task; only the task in the tag may set the
            // image, though the cache still receives this bitmap.
            if ((currentTask != null) && (currentTask == this)) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
