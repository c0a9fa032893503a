package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Forwards clicks on the dark corner option to the fragment's callback. Does nothing while no
 * callback is set.
 */
class DarkCornerClickListener implements View.OnClickListener {
    final ColorAdjustFragment colorAdjustFragment;

    DarkCornerClickListener(ColorAdjustFragment colorAdjustFragment) {
        this.colorAdjustFragment = colorAdjustFragment;
    }

    @Override public void onClick(View v) {
        if (colorAdjustFragment.callback != null) {
            colorAdjustFragment.callback.onDarkCornerClicked(v);
        }
    }
}
