// Stand-in for HListView of the horizontal list widget library that the app names
// com.pririra.beautycamera.hlist.widget (no registry serves it): a horizontally scrolling row
// holding one view per adapter item (no recycling), rebuilt when the adapter's data changes.
package com.pririra.beautycamera.hlist.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        row.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            fillRow();
        }
    }

    /** Binds every item again, handing each its present view to reuse. */
    private void fillRow() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View view = adapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
        }
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
    }

    /** The first item that shows at least in part, or 0 if there is none. */
    public int getFirstVisiblePosition() {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getRight() > getScrollX()) {
                return i;
            }
        }
        return 0;
    }

    /** Scrolls the least that brings the item wholly into view. */
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= row.getChildCount()) {
            return;
        }
        View item = row.getChildAt(position);
        int left = getScrollX();
        int right = left + getWidth() - getPaddingLeft() - getPaddingRight();
        if (item.getLeft() < left) {
            smoothScrollTo(item.getLeft(), 0);
        } else if (item.getRight() > right) {
            smoothScrollTo(item.getRight() - (right - left), 0);
        }
    }
}
