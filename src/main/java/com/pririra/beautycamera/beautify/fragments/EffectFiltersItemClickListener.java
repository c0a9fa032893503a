package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

import com.pririra.beautycamera.hlist.widget.AdapterView;

class EffectFiltersItemClickListener implements AdapterView.OnItemClickListener {

    final EffectFiltersFragment fragment;

    EffectFiltersItemClickListener(EffectFiltersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection goes ahead when no callback is set. It is refused while the callback reports a
        // load in progress, so taps during a load are dropped rather than queued.
        if (fragment.callback == null || !fragment.callback.isLoading()) {
            fragment.selectItem(position);
        }
    }
}
