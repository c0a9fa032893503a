package com.pririra.beautycamera.ui;

import android.view.View;

/**
 * Forwards brightness clicks to the colour layout's callback; ignored when none is set.
 */
class ColorSetBrightnessListener implements View.OnClickListener {

    final ColorSetLayout layout;

    ColorSetBrightnessListener(ColorSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.colorSetListener != null) {
            layout.colorSetListener.onBrightness(v);
        }
    }
}
