/*
 * Smooth-scrolls the flare fragment's recycler view to its selected position, read when run, and
 * does nothing if the recycler view is null.
 */
package com.pririra.beautycamera.beautify.fragments;

class FlareFiltersScrollRunnable implements Runnable {

    final FlareFiltersFragment fragment;

    FlareFiltersScrollRunnable(FlareFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recyclerView != null) {
            fragment.recyclerView.smoothScrollToPosition(fragment.selectedPosition);
        }
    }
}
