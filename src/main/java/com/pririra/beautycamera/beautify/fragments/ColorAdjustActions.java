package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Receives clicks on the four color adjust options, with the clicked view.
 */
public interface ColorAdjustActions {
    void onOption1Clicked(View option);
    void onOption2Clicked(View option);
    void onOption3Clicked(View option);
    void onOption4Clicked(View option);
}
