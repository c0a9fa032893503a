/*
 * Shows filter thumbnails in a horizontal HListView, together with a switcher button whose icon an
 * asynchronous task loads. Once the view exists, setFilterData supplies the selected index, source
 * bitmap, thumbnail cache and key prefix. It builds the adapter on the first call, schedules a
 * delayed scroll and starts the icon task unless a matching one is already attached. selectItem
 * takes a chosen position, updates the list and tells callback. switchCallback is held for the
 * switcher click listener. onDetach recycles the bitmap.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.filter.FilterThumbAdapter;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.hlist.widget.HListView;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.FilterThumbnailCache;
import com.dralavia.rate.FontLoader;

public class EffectFiltersFragment extends BaseFragment {

    HListView listView;
    int selectedPosition;
    EffectFiltersCallback callback;
    /**
     * Given to the adapter when the adapter is built and recycled in onDetach.
     */
    Bitmap bitmap;

    private FilterThumbAdapter adapter;
    private FilterThumbnailCache thumbnailCache;
    private String keyPrefix;
    FilterSwitchCallback switchCallback;

    @Override
    protected int getLayoutRes() {
        return R.layout.ui_filter_sets;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.filter_list_view);
        TextView text = view.findViewById(R.id.switcher_text);
        text.setTypeface(FontLoader.getInstance().getTypeface(getActivity()
                .getApplicationContext(), "Roboto-Bold.ttf"));
        FrameLayout button = view.findViewById(R.id.switcher_layout);
        button.setOnClickListener(new EffectFiltersSwitchClickListener(this));
    }

    /**
     * The key is always the same, so at most one switcher task is started per icon while its tag
     * keeps the first task.
     */
    private void startIconTask(ImageView icon) {
        String key = "Switcher";
        if (cancelPreviousTask(icon, key)) {
            EffectSwitcherIconTask task = new EffectSwitcherIconTask(this, activity, icon, key, thumbnailCache);
            icon.setTag(task);
            task.execute();
        }
    }

    /**
     * Returns whether a new task should start. The answer is true when the icon has no task tag,
     * or when the old task's key does not end with key, in which case that task is cancelled
     * first. The answer is false when the tagged task's key ends with key, so that task is left
     * running.
     */
    private boolean cancelPreviousTask(ImageView icon, String key) {
        Log.e("", "cancelTask:" + key);
        EffectSwitcherIconTask task = (EffectSwitcherIconTask) icon.getTag();
        if (task == null) return true;
        if (task.key.endsWith(key)) return false;
        else {
            task.cancel(true);
            return true;
        }
    }

    /**
     * Must be called after onViewCreated, since initAdapter uses listView and the switcher icon is
     * found through getView.
     */
    public void setFilterData(int selectedPosition, Bitmap bitmap, FilterThumbnailCache thumbnailCache, String keyPrefix) {
        this.selectedPosition = selectedPosition;
        this.bitmap = bitmap;
        this.thumbnailCache = thumbnailCache;
        this.keyPrefix = keyPrefix;
        initAdapter();
        ImageView button = getView().findViewById(R.id.switcher_icon);
        startIconTask(button);
    }

    private void initAdapter() {
        // The adapter is built once from the first bitmap, cache and key prefix. Later calls
        // update the fields but not the adapter.
        if (adapter == null) {
            adapter = new FilterThumbAdapter(getActivity(), bitmap, thumbnailCache, keyPrefix);
            adapter.setSelectedIndex(selectedPosition);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new EffectFiltersItemClickListener(this));
        }
        // Each call posts a new scroll runnable 100 ms later, on a Handler tied to the calling
        // thread's Looper.
        new Handler().postDelayed(new EffectFiltersScrollRunnable(this), 100);
    }

    /**
     * Re-selecting item 0 does nothing, and re-selecting any other item calls onReselected. A new
     * position is stored and redrawn before onSelect is called.
     */
    void selectItem(int position) {
        if (selectedPosition == position) {
            if (position != 0 && callback != null)
                callback.onReselected();
        } else {
            selectedPosition = position;
            adapter.setSelectedIndex(selectedPosition);
            adapter.notifyDataSetChanged();
            // Keep the neighbouring item in view
            if (listView.getFirstVisiblePosition() + 1 == position
                    || listView.getFirstVisiblePosition() == position) {
                listView.smoothScrollToPosition(position - 1);
            } else {
                listView.smoothScrollToPosition(position + 1);
            }
            // onSelect comes only after the adapter holds the new index.
            if (callback != null) callback.onSelect(position);
        }
    }

    public void setCallback(EffectFiltersCallback callback) {
        this.callback = callback;
    }

    public void setSwitchCallback(FilterSwitchCallback callback) {
        this.switchCallback = callback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The bitmap passed to setFilterData is recycled here.
        BitmapUtil.recycleBitmap(bitmap);
    }
}
