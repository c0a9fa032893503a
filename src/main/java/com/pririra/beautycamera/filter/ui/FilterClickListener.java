/*
 * Forwards a tap on a filter row to the owning FilterListLayout as a selection of that position.
 * The tap is ignored while the owner's listener reports that an interaction is in progress, and it
 * always goes through when no listener is set.
 */
package com.pririra.beautycamera.filter.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririra.beautycamera.itemclick.OnItemClickListener;

class FilterClickListener implements OnItemClickListener {

    final FilterListLayout owner;

    FilterClickListener(FilterListLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        if (owner.listener != null && owner.listener.isInteracting()) {
            return;
        }
        owner.selectFilter(position);
    }

}
