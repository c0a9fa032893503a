package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

class FlareFiltersApplyClickListener implements View.OnClickListener {

    final FlareFiltersFragment fragment;

    FlareFiltersApplyClickListener(FlareFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Skips the callback once the fragment is detached, so a late click does not reach the
        // host.
        if (fragment.isAdded() && fragment.itemListener != null) {
            fragment.itemListener.onSwitchRequested();
        }
    }
}
