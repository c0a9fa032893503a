/*
 * Panel inflated from ui_filter_sets that keeps a reference to its HListView (id filter_list_view)
 * and stores an OptionMarker given through setFilterLayoutListener.
 */
package com.pririra.beautycamera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.hlist.widget.HListView;

/**
 * Filter box layout
 */
public class FilterLayout extends LinearLayout {

    private HListView filterList;
    private OptionMarker filterLayoutListener;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors call this; inflation uses attachToRoot true, so the inflated views are
     * added under this layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_filter_sets, this, true);
        filterList = findViewById(R.id.filter_list_view);
    }

    public void setFilterLayoutListener(OptionMarker listener) {
        this.filterLayoutListener = listener;
    }
}
