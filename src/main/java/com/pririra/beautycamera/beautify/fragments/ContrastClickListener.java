package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the contrast option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class ContrastClickListener implements View.OnClickListener {
    final ColorAdjustFragment colorAdjustFragment;

    ContrastClickListener(ColorAdjustFragment colorAdjustFragment) {
        this.colorAdjustFragment = colorAdjustFragment;
    }

    @Override public void onClick(View v) {
        if (colorAdjustFragment.callback != null) {
            colorAdjustFragment.callback.onContrastClicked(v);
        }
    }
}
