package com.pririra.beautycamera.ui;

import android.view.View;

/**
 * Forwards contrast clicks to the colour layout's callback; ignored when none is set.
 */
class ColorSetContrastListener implements View.OnClickListener {

    final ColorSetLayout layout;

    ColorSetContrastListener(ColorSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.colorSetListener != null) {
            layout.colorSetListener.onContrast(v);
        }
    }
}
