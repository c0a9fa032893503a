package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Receives clicks on the three crop and rotate options, with the clicked view.
 */
public interface CropRotateActions {
    void onOption1Clicked(View option);
    void onOption2Clicked(View option);
    void onOption3Clicked(View option);
}
