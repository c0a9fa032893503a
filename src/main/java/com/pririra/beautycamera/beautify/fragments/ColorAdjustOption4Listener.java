package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the fourth color option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class ColorAdjustOption4Listener implements View.OnClickListener {
    final ColorAdjustFragment colorAdjustFragment;

    ColorAdjustOption4Listener(ColorAdjustFragment colorAdjustFragment) {
        this.colorAdjustFragment = colorAdjustFragment;
    }

    @Override public void onClick(View v) {
        if (colorAdjustFragment.callback != null) {
            colorAdjustFragment.callback.onOption4Clicked(v);
        }
    }
}
