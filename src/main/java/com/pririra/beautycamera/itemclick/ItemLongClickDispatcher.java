/*
 * Long-click counterpart of the click dispatcher: it resolves the pressed child's adapter position
 * and lets the support's long-click listener decide the result.
 */
package com.pririra.beautycamera.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickDispatcher implements View.OnLongClickListener {
    final RecyclerItemClickSupport support;

    ItemLongClickDispatcher(RecyclerItemClickSupport support) {
        this.support = support;
    }

    @Override
    public boolean onLongClick(View v) {
        if (support.itemLongClickListener != null) {
            RecyclerView.ViewHolder holder = support.recyclerView.getChildViewHolder(v);
            return support.itemLongClickListener.onItemLongClick(support.recyclerView, holder.getAdapterPosition(), v);
        }

        // With no listener set, false is returned, so the long press is not consumed.
        return false;
    }
}
