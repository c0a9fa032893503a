package com.pririra.beautycamera.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.FontLoader;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Shows filter previews. Each one is rendered once off the UI thread and cached under keyPrefix
 * plus its position.
 */
public class FilterThumbAdapter extends BaseAdapter {
    /**
     * Filter name list.
     */
    private String[] filterNames;

    /**
     * Source thumbnail bitmap.
     */
    Bitmap sourceBitmap;

    /**
     * Context.
     */
    Context context;

    /**
     * Inflater.
     */
    private LayoutInflater inflater;

    /**
     * Selected item position.
     */
    private int selectedIndex;

    /**
     * Filter factory.
     */
    FilterFactory filterFactory;

    /**
     * Lets only one thumbnail be rendered at a time.
     */
    static final Lock renderLock = new ReentrantLock();

    /**
     * Cache Manager.
     */
    private BitmapCache cache;

    /**
     * Key prefix.
     */
    private String keyPrefix;

    public FilterThumbAdapter(Context context, Bitmap sourceBitmap,
            BitmapCache cache, String keyPrefix) {
        super();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sourceBitmap = sourceBitmap;
        this.filterNames = context.getResources().getStringArray(
                R.array.filter_names);
        this.filterFactory = new FilterFactory(context);
        this.cache = cache;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public int getCount() {
        return filterNames.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Position 0 gets its own view type, so its views are recycled apart from the rest. Only newly
     * built position-0 views have their cover image cleared.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.filter_thumb_item, null);
        }

        final ThumbViewHolder holder;
        // The holder is built once per item view and kept in its tag.
        if (convertView.getTag() != null) {
            holder = (ThumbViewHolder) convertView.getTag();
        } else {
            holder = new ThumbViewHolder();
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.filter_thumb);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.filter_thumb_cover);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.filter_name);
            Typeface typeface = FontLoader.getInstance().getTypeface(context, "Roboto-Bold.ttf");
            holder.nameView.setTypeface(typeface);
            convertView.setTag(holder);

            if (getItemViewType(position) == 0) {
                holder.cover.setImageBitmap(null);
            }
        }
        holder.nameView.setText(filterNames[position]);

        // For example, the prefix "thumb_" and position 3 give the key "thumb_3".
        String key = keyPrefix + position;
        Bitmap cachedThumb = cache.get(key);
        // A render starts only on a cache miss, while the source bitmap is still usable, and when
        // the view is not already loading this key.
        if (null == cachedThumb
                && BitmapUtil.isBitmapValid(sourceBitmap)
                && cancelTask(holder.thumbnail, key)) {
            ThumbnailLoadTask task = new ThumbnailLoadTask(
                    this, holder.thumbnail, key, position, cache);
            // The tag marks the task currently bound to this view, so later binds and the task
            // itself can tell whether it is still current.
            holder.thumbnail.setTag(task);
            task.execute();
        }
        // On a cache miss the view keeps its previous image until the task delivers. A cached
        // thumbnail clears the tag, so a task still running for another position leaves it be.
        if (BitmapUtil.isBitmapValid(cachedThumb)) {
            holder.thumbnail.setTag(null);
            holder.thumbnail.setImageBitmap(cachedThumb);
        }

        // setSelectedIndex does not refresh any view. The cover only moves when items are bound
        // again.
        if (selectedIndex == position) {
            holder.cover.setVisibility(View.VISIBLE);
        } else {
            holder.cover.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Set current selected index.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Cancels the task bound to the view unless it already loads the given key.
     * 
     * @return true if a new task should be started
     */
    private boolean cancelTask(ImageView imageView, String key) {
        Log.e("", "cancelTask:" + key);
        // Holds the last task started for this view, or null if none has started yet. A
        // finished task loads nothing any more, so it counts as none.
        final ThumbnailLoadTask task = (ThumbnailLoadTask) imageView.getTag();
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            return true;
        } else {
            // A running task whose key ends with this key is kept. Any other task is cancelled
            // with interruption, so the new load can start.
            if (task.key.endsWith(key)) {
                return false;
            } else {
                task.cancel(true);
                return true;
            }
        }
    }
}
