/*
 * Smooth-scrolls the effect fragment's list view to its selected position, read when run, and does
 * nothing if the list view is null.
 */
package com.pririra.beautycamera.beautify.fragments;

class EffectFiltersScrollRunnable implements Runnable {

    final EffectFiltersFragment fragment;

    EffectFiltersScrollRunnable(EffectFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView != null) {
            fragment.listView.smoothScrollToPosition(fragment.selectedPosition);
        }
    }
}
