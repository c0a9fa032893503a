/*
 * Told which main menu tab was chosen, along with the view that stands for that tab.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

public interface MenuActionListener {
    void onSmoothSelected(View option);
    void onFilterSelected(View option);
    void onFlareSelected(View option);
    void onColorSelected(View option);
    void onRotateSelected(View option);
}
