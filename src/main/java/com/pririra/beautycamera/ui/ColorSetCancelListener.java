package com.pririra.beautycamera.ui;

import android.view.View;

/**
 * Forwards cancel clicks to the colour layout's callback; ignored when none is set.
 */
class ColorSetCancelListener implements View.OnClickListener {

    final ColorSetLayout layout;

    ColorSetCancelListener(ColorSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.colorSetListener != null) {
            layout.colorSetListener.onCancel(v);
        }
    }
}
