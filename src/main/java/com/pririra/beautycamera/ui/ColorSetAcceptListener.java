package com.pririra.beautycamera.ui;

import android.view.View;

/**
 * Forwards accept clicks to the colour layout's callback; ignored when none is set.
 */
class ColorSetAcceptListener implements View.OnClickListener {

    final ColorSetLayout layout;

    ColorSetAcceptListener(ColorSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.colorSetListener != null) {
            layout.colorSetListener.onAccept(v);
        }
    }
}
