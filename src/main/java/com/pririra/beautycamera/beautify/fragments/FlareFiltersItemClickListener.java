/*
 * Selects the clicked recycler view position in the flare fragment and ignores clicks while the
 * host callback reports loading. With no callback set, every click selects.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririra.beautycamera.itemclick.OnItemClickListener;

class FlareFiltersItemClickListener implements OnItemClickListener {

    final FlareFiltersFragment fragment;

    FlareFiltersItemClickListener(FlareFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        if (fragment.callback == null || !fragment.callback.isLoading()) {
            fragment.selectItem(position);
        }
    }
}
