package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the saturation option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class SaturationClickListener implements View.OnClickListener {
    final ColorAdjustFragment colorAdjustFragment;

    SaturationClickListener(ColorAdjustFragment colorAdjustFragment) {
        this.colorAdjustFragment = colorAdjustFragment;
    }

    @Override public void onClick(View v) {
        if (colorAdjustFragment.callback != null) {
            colorAdjustFragment.callback.onSaturationClicked(v);
        }
    }
}
