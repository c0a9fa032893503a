package com.pririra.beautycamera.ui;

import android.view.View;

/**
 * Forwards saturation clicks to the colour layout's callback; ignored when none is set.
 */
class ColorSetSaturationListener implements View.OnClickListener {

    final ColorSetLayout layout;

    ColorSetSaturationListener(ColorSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.colorSetListener != null) {
            layout.colorSetListener.onSaturation(v);
        }
    }
}
