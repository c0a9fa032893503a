/*
 * Callbacks for the colour adjustment options, each given the view of the option that was tapped.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

public interface ColorAdjustActions {
    void onBrightnessClicked(View option);
    void onContrastClicked(View option);
    void onSaturationClicked(View option);
    void onDarkCornerClicked(View option);
}
