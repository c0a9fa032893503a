/*
 * Requests a switch from the flare fragment's switch callback, only while the fragment is added
 * and that callback is set.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

class FlareFiltersSwitchClickListener implements View.OnClickListener {

    final FlareFiltersFragment fragment;

    FlareFiltersSwitchClickListener(FlareFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded() && fragment.switchCallback != null) {
            fragment.switchCallback.onSwitchRequested();
        }
    }
}
