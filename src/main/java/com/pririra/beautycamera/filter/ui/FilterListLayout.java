/*
 * Horizontal strip of filter thumbnails. init inflates the layout and calls setupAdapter, which on
 * its first run builds the adapter from the factory's items and installs a FilterClickListener.
 * Taps then reach selectFilter, which moves the highlight, adjusts the scroll and reports the
 * chosen item to the FilterSelectionListener. setFilterType changes the highlight from outside
 * without any callback.
 */
package com.pririra.beautycamera.filter.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.filter.FilterFactory;
import com.pririra.beautycamera.filter.thumbs.ThumbAdapter;
import com.pririra.beautycamera.itemclick.RecyclerItemClickSupport;

public class FilterListLayout extends LinearLayout {

    private RecyclerView recyclerView;
    private ThumbAdapter adapter;
    /**
     * Current selected position, starting at 0. setupAdapter, setFilterType and selectFilter each
     * copy it into the adapter's selected index.
     */
    private int filterType;
    /**
     * Package-visible so FilterClickListener can read it. While it is null, taps are never blocked
     * and selections are not reported.
     */
    FilterSelectionListener listener;

    public FilterListLayout(Context context) {
        super(context);
        init();
    }

    public FilterListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so the list and adapter exist as soon as the view is created.
     */
    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_layout_fiter_list, this, true);
        recyclerView = view.findViewById(R.id.filter_list_view);
        setupAdapter();
    }


    public void setupAdapter() {
        // Repeated calls keep the existing adapter and click handler. Only the scroll to
        // filterType runs again.
        if (null == adapter) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            FilterFactory factory = new FilterFactory(getContext());
            adapter = new ThumbAdapter(getContext(), factory.getFilterItems());
            adapter.setSelectedIndex(filterType);
            recyclerView.setAdapter(adapter);
            RecyclerItemClickSupport.from(recyclerView).setOnItemClickListener(new FilterClickListener(this));
        }
        recyclerView.smoothScrollToPosition(filterType);
    }

    /**
     * Only acts on a change. Types 0 to 2 make no scroll call. For type 5 the call gets 3, two
     * positions earlier.
     */
    public void setFilterType(int selected) {
        if (filterType != selected) {
            filterType = selected;
            if (null != adapter) {
                adapter.setSelectedIndex(filterType);
                if (filterType > 2) {
                    recyclerView.scrollToPosition(filterType - 2);
                }
            }
        }
    }

    final void selectFilter(int index) {
        // Rejects negative or past-the-end indices and a tap on the item already selected, so a
        // repeated tap reports nothing. With 10 items, index 10 is rejected and index 9 is
        // accepted.
        if (index < 0 || index > adapter.getItemCount() - 1 || filterType == index) {
            return;
        }
        filterType = index;
        adapter.setSelectedIndex(index);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        //所选item靠近可见区域边缘时，滚动让相邻item可见
        if (first + 1 == index || first == index) {
            // Index 0 has no earlier neighbor, so no scroll is made for it.
            if (index >= 1) {
                recyclerView.smoothScrollToPosition(index - 1);
            }
        } else if (last - 1 == index || last == index) {
            // The scroll is skipped when the last visible row is already the final item, for
            // example last 9 of 10 items.
            if (last < adapter.getItemCount() - 1) {
                recyclerView.smoothScrollToPosition(index + 1);
            }
        }
        // Only taps reach the listener; a change made through setFilterType does not.
        if (listener != null) {
            listener.onFilterSelected(adapter.getItem(index));
        }
    }

    public void setFilterListener(FilterSelectionListener listener) {
        this.listener = listener;
    }
}
