package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the brightness option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class BrightnessClickListener implements View.OnClickListener {
    final ColorAdjustFragment colorAdjustFragment;

    BrightnessClickListener(ColorAdjustFragment colorAdjustFragment) {
        this.colorAdjustFragment = colorAdjustFragment;
    }

    @Override public void onClick(View v) {
        if (colorAdjustFragment.callback != null) {
            colorAdjustFragment.callback.onBrightnessClicked(v);
        }
    }
}
