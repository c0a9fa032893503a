package com.pririra.beautycamera.ui;

import android.view.View;

/**
 * Forwards retake clicks to the colour layout's callback; ignored when none is set.
 */
class ColorSetRetakeListener implements View.OnClickListener {

    final ColorSetLayout layout;

    ColorSetRetakeListener(ColorSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.colorSetListener != null) {
            layout.colorSetListener.onRetake(v);
        }
    }
}
