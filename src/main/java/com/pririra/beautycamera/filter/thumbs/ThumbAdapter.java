/*
 * Binds a list of FilterItem to thumbnail rows, inflating each row and wrapping it in a
 * ThumbViewHolder. One position at a time is marked selected: setSelectedIndex records it and asks
 * for the old and new rows to be redrawn, and onBindViewHolder shows a colored cover only on the
 * row whose position matches. A null list counts as empty.
 */
package com.pririra.beautycamera.filter.thumbs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.filter.model.FilterItem;

import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FilterItem> items;
    /**
     * Position of the highlighted row. It starts at 0, so the first item is highlighted before any
     * call.
     */
    private int selectedIndex;

    public ThumbAdapter(Context context, List<FilterItem> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Does nothing when the index is unchanged. notifyItemChanged gets the old index before the field changes and
     * the new index after it. The index is not checked against the list size.
     */
    public void setSelectedIndex(int selected) {
        if (selectedIndex != selected) {
            notifyItemChanged(selectedIndex);
            selectedIndex = selected;
            notifyItemChanged(selectedIndex);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.realtime_filter_thumb_item, parent, false);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThumbViewHolder viewHolder = (ThumbViewHolder) holder;
        FilterItem item = items.get(position);
        viewHolder.nameView.setText(item.getName());
        viewHolder.thumbImage.setImageResource(item.getIconRes());
        // The selected row shows the cover in the item's own color. Every other row resets the
        // cover to transparent and hides it, because a recycled holder may still carry an earlier
        // highlight.
        if (position == selectedIndex) {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            viewHolder.coverView.setBackgroundColor(item.getColor());
        } else {
            viewHolder.coverView.setBackgroundColor(context.getResources().
                    getColor(android.R.color.transparent));
            viewHolder.coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    public FilterItem getItem(int index) {
        // Returns null only when the list itself is null; any index is passed unchanged to
        // List.get.
        return (items == null ? null : items.get(index));
    }
}
