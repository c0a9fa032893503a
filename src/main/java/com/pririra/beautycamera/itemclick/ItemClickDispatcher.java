/*
 * Turns a plain view click into an item click by finding the clicked child's holder and reporting
 * its adapter position to the support's listener.
 */
package com.pririra.beautycamera.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickDispatcher implements View.OnClickListener {
    final RecyclerItemClickSupport support;

    ItemClickDispatcher(RecyclerItemClickSupport support) {
        this.support = support;
    }

    @Override
    public void onClick(View v) {
        if (support.itemClickListener != null) {
            RecyclerView.ViewHolder holder = support.recyclerView.getChildViewHolder(v);
            // A holder that has not yet been laid out reports RecyclerView.NO_POSITION, and that
            // value is passed on as is.
            support.itemClickListener.onItemClick(support.recyclerView, holder.getAdapterPosition(), v);
        }
    }
}
