package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the second color option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class ColorAdjustOption2Listener implements View.OnClickListener {
    final ColorAdjustFragment colorAdjustFragment;

    ColorAdjustOption2Listener(ColorAdjustFragment colorAdjustFragment) {
        this.colorAdjustFragment = colorAdjustFragment;
    }

    @Override public void onClick(View v) {
        if (colorAdjustFragment.callback != null) {
            colorAdjustFragment.callback.onOption2Clicked(v);
        }
    }
}
