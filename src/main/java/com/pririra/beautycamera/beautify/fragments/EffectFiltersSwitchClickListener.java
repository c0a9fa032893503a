/*
 * Asks the effect fragment's switch callback for a switch, but only while the fragment is added to
 * its activity and the callback is set.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

class EffectFiltersSwitchClickListener implements View.OnClickListener {

    final EffectFiltersFragment fragment;

    EffectFiltersSwitchClickListener(EffectFiltersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded() && fragment.switchCallback != null) {
            fragment.switchCallback.onSwitchRequested();
        }
    }
}
