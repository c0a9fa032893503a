/*
 * Passes each color from the selector bar to the panel's styleListener, reading it at call time,
 * and drops the color when no listener is set.
 */
package com.pririra.beautycamera.fragments;

import com.pririra.beautycamera.ui.ValueChangeListener;

class ColorSelectionForwarder implements ValueChangeListener {
    final TextFontStylePanel panel;

    ColorSelectionForwarder(TextFontStylePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onValueChanged(int color) {
        if (panel.styleListener != null) {
            panel.styleListener.onColorChanged(color);
        }
    }
}
