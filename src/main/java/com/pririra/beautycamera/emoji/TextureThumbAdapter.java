/*
 * Shows a strip of twelve texture choices: position 0 is a fixed "none" image and positions 1 to
 * 11 show thumbnails of the texture drawables. A thumbnail comes from the shared bitmap cache when
 * present; otherwise a background load task is started and stored as the image view's tag. The tag
 * marks the view as waiting for that task, and lets a later bind cancel the task when the recycled
 * view is reused for another position. The selected item shows its cover image.
 */
package com.pririra.beautycamera.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.BitmapCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TextureThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so one lock is shared by the load tasks of every adapter instance.
     */
    static final Lock decodeLock = new ReentrantLock();

    private String keyPrefix;
    private BitmapCache cache;
    private int selectedIndex;
    /**
     * Index i holds the drawable for item position i + 1; the order does not follow the numbers in
     * the names, so position 5 maps to texture_08.
     */
    private List<Integer> thumbnailIds;
    /**
     * Read by load tasks on a background thread to reach resources.
     */
    Context context;

    public TextureThumbAdapter(Context context, BitmapCache cache, String keyPrefix) {
        this.context = context;
        this.cache = cache;
        this.keyPrefix = keyPrefix;
        thumbnailIds = new ArrayList<>();
        this.thumbnailIds.add(R.drawable.thumbnail_texture_01);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_02);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_03);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_04);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_08);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_05);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_06);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_07);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_09);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_10);
        this.thumbnailIds.add(R.drawable.thumbnail_texture_11);
    }

    /**
     * The texture that item position (1 to 11) shows, for laying it over the photo; 0 for the
     * "none" entry.
     */
    public static int getTextureRes(Context context, int position) {
        if (position <= 0) return 0;
        // Builds a throwaway adapter just for its id list; the constructor does not touch the
        // cache or prefix, so null for both is enough. Positions above 11 throw from the list
        // lookup.
        return new TextureThumbAdapter(context, null, null).thumbnailIds.get(position - 1);
    }

    public void setSelectedIndex(int index) {
        if (selectedIndex != index) {
            // Both the old and the new position rebind so the cover moves; an unchanged index does
            // nothing.
            notifyItemChanged(selectedIndex);
            notifyItemChanged(index);
            selectedIndex = index;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_blend_thumb_item,
                parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;
        if (position == 0) {
            // A task still running for another position must not replace this image.
            thumbViewHolder.thumbImage.setTag(null);
            thumbViewHolder.thumbImage.setImageResource(R.drawable.none);
            thumbViewHolder.coverImage.setImageDrawable(null);
            if (position == selectedIndex) {
                thumbViewHolder.coverImage.setVisibility(View.VISIBLE);
            } else {
                thumbViewHolder.coverImage.setVisibility(View.GONE);
            }
            return;
        }
        // Position 3 gives the key keyPrefix + "3", which is also the key the load task caches
        // under.
        String cacheKey = this.keyPrefix + position;
        Bitmap bitmap = this.cache.get(cacheKey);
        if (bitmap == null) {
            // A cache miss starts a task only when no live task for this key already owns the
            // view.
            if (cancelStaleTask(thumbViewHolder.thumbImage, cacheKey)) {
                TextureThumbLoadTask loadTask = new TextureThumbLoadTask(this,
                        thumbViewHolder.thumbImage, cacheKey,
                        thumbnailIds.get(position - 1), this.cache);
                thumbViewHolder.thumbImage.setTag(loadTask);
                loadTask.execute(new Void[0]);
            }
        } else if (BitmapUtil.isBitmapValid(bitmap)) {
            thumbViewHolder.thumbImage.setTag(null);
            thumbViewHolder.thumbImage.setImageBitmap(bitmap);
        }
        // Unlike position 0, real textures get a cover image, shown only when selected.
        thumbViewHolder.coverImage.setImageResource(R.drawable.icon_rotatecrop);
        if (position == selectedIndex) {
            thumbViewHolder.coverImage.setVisibility(View.VISIBLE);
        } else {
            thumbViewHolder.coverImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One "none" entry plus the eleven thumbnail ids.
        return 12;
    }

    // Returns true when a new load task should be started for the given key,
    // cancelling a pending task that loads a different key into the same view. A finished
    // task loads nothing any more.
    private boolean cancelStaleTask(ImageView imageView, String key) {
        Log.e("", "cancelTask:" + key);
        TextureThumbLoadTask loadTask = (TextureThumbLoadTask) imageView.getTag();
        boolean startNew;
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            startNew = true;
        } else if (loadTask.key.endsWith(key)) {
            startNew = false;
        } else {
            // Cancelling with interruption stops the load for the view's old position; its
            // onPostExecute then skips both the cache and the view.
            loadTask.cancel(true);
            startNew = true;
        }
        return startNew;
    }
}
