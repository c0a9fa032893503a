package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the first color option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class ColorAdjustOption1Listener implements View.OnClickListener {
    final ColorAdjustFragment colorAdjustFragment;

    ColorAdjustOption1Listener(ColorAdjustFragment colorAdjustFragment) {
        this.colorAdjustFragment = colorAdjustFragment;
    }

    @Override public void onClick(View v) {
        if (colorAdjustFragment.callback != null) {
            colorAdjustFragment.callback.onOption1Clicked(v);
        }
    }
}
