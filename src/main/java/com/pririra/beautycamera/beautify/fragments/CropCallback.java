/*
 * Crop host hooks: busy check, orientation toggle, and ratio selection with orientation.
 */
package com.pririra.beautycamera.beautify.fragments;

public interface CropCallback {

    boolean isProcessing();

    void onOrientationToggled();

    void onRatioSelected(int position, boolean landscape);
}
