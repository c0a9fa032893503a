/*
 * Shows blend-texture thumbnails in a horizontal RecyclerView, together with a switcher button
 * whose icon an asynchronous task loads. Once the view exists, setFilterData stores the selected
 * index, bitmap, thumbnail cache and key prefix. It builds the layout manager and adapter on the
 * first call, posts a delayed scroll and starts the icon task unless a matching one is already
 * attached. selectItem takes a chosen position, moves the selection, scrolls near the screen edges
 * and tells callback. switchCallback is held for the switcher click listener. onDetach recycles
 * the stored bitmap.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.emoji.TextureThumbAdapter;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.itemclick.RecyclerItemClickSupport;
import com.dralavia.rate.FilterThumbnailCache;
import com.dralavia.rate.FontLoader;

public class FlareFiltersFragment extends BaseFragment {

    /**
     * Found in onViewCreated and needed by initAdapter and selectItem.
     */
    RecyclerView recyclerView;
    /**
     * Passed to the adapter at creation and updated by selectItem.
     */
    int selectedPosition;
    FlareFiltersCallback callback;
    private TextureThumbAdapter adapter;
    private FilterThumbnailCache thumbnailCache;
    private String keyPrefix;
    /**
     * Package-visible and only stored by setSwitchCallback.
     */
    FilterSwitchCallback switchCallback;
    /**
     * Not passed to the adapter, but recycled in onDetach.
     */
    Bitmap bitmap;

    @Override
    protected int getLayoutRes() {
        return R.layout.ui_blend_filter_sets;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.filter_list_view);
        TextView text = view.findViewById(R.id.switcher_text);
        text.setTypeface(FontLoader.getInstance().getTypeface(getActivity()
                .getApplicationContext(), "Roboto-Bold.ttf"));
        FrameLayout button = view.findViewById(R.id.switcher_layout);
        button.setOnClickListener(new FlareFiltersSwitchClickListener(this));
    }

    /**
     * The key is fixed, so once a task with a matching key is tagged on the icon, later calls do
     * not start another.
     */
    private void startIconTask(ImageView icon) {
        String key = "Switcher";
        if (cancelPreviousTask(icon, key)) {
            FlareSwitcherIconTask task = new FlareSwitcherIconTask(this, activity, icon,key, thumbnailCache);
            icon.setTag(task);
            task.execute();
        }
    }

    /**
     * Returns true when no task is tagged, or after cancelling a task whose key does not end with
     * key. Returns false to keep a tagged task whose key ends with key, for example one keyed
     * "Switcher".
     */
    private boolean cancelPreviousTask(ImageView icon, String key) {
        Log.e("", "cancelTask:" + key);
        FlareSwitcherIconTask task = (FlareSwitcherIconTask) icon.getTag();
        if (task == null) return true;
        if (task.key.endsWith(key)) return false;
        else {
            task.cancel(true);
            return true;
        }
    }

    /**
     * Needs the view, since the switcher icon is looked up through getView. bitmap is not handed
     * to the adapter: the switcher icon task renders it, and onDetach recycles it.
     */
    public void setFilterData(int selectedPosition,Bitmap bitmap, FilterThumbnailCache thumbnailCache, String keyPrefix) {
        // Must follow onViewCreated, because recyclerView and getView are used.
        this.selectedPosition = selectedPosition;
        this.thumbnailCache = thumbnailCache;
        this.bitmap=bitmap;
        this.keyPrefix = keyPrefix;
        initAdapter();
        ImageView button = getView().findViewById(R.id.switcher_icon);
        startIconTask(button);
    }

    private void initAdapter() {
        // Layout manager, adapter and click listener are created once. Later calls keep the first
        // cache and key prefix.
        if (adapter == null) {
            // Created only here, so selectItem can cast the layout manager to LinearLayoutManager.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new TextureThumbAdapter(getActivity(), thumbnailCache, keyPrefix);
            adapter.setSelectedIndex(selectedPosition);
            recyclerView.setAdapter(adapter);

            RecyclerItemClickSupport.from(recyclerView)
                    .setOnItemClickListener(new FlareFiltersItemClickListener(this));
        }
        // Every call schedules another scroll runnable 100 ms later, on the calling thread's
        // Looper.
        new Handler().postDelayed(new FlareFiltersScrollRunnable(this), 100);
    }

    /**
     * Re-selecting item 0 does nothing, and re-selecting any other item calls onReselected. A new
     * position is stored in the adapter before onSelect is called.
     */
    void selectItem(int position) {
        if (selectedPosition == position) {
            if (position != 0 && callback != null)
                callback.onReselected();
        } else {
            selectedPosition = position;
            adapter.setSelectedIndex(selectedPosition);
            LinearLayoutManager layoutManager = (LinearLayoutManager)
                    recyclerView.getLayoutManager();
            // Example: with items 2 to 7 visible, tapping 3 scrolls to 2 and tapping 6 scrolls to
            // 7. Tapping 4 triggers no scroll.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Keep the neighbouring item in view when the selection sits at an edge
            if (firstPosition + 1 == position
                    || firstPosition == position) {
                // Stops position 0 at the left edge from scrolling to -1.
                if (position >= 1) {
                    recyclerView.smoothScrollToPosition(position - 1);
                }
            } else if (lastPosition - 1 == position
                    || lastPosition == position) {
                // Once the last visible index is 12 or more, no forward scroll is requested.
                if (lastPosition < 12)
                    recyclerView.smoothScrollToPosition(position + 1);
            }
            // The adapter already holds the new index when onSelect is called.
            if (callback != null) callback.onSelect(position);
        }
    }

    public void setCallback(FlareFiltersCallback callback) {
        this.callback = callback;
    }

    public void setSwitchCallback(FilterSwitchCallback callback) {
        this.switchCallback = callback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Recycles the bitmap given to setFilterData.
        BitmapUtil.recycleBitmap(bitmap);
    }
}
