package com.pririra.beautycamera.beautify.fragments;

class EffectFiltersLoadRunnable implements Runnable {

    final EffectFiltersFragment fragment;

    EffectFiltersLoadRunnable(EffectFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The list view may not exist yet, or any longer, when this runs.
        if (fragment.listView != null) {
            fragment.listView.smoothScrollToPosition(fragment.selectedPosition);
        }
    }
}
