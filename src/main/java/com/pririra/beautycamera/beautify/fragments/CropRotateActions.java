/*
 * Callbacks for the crop, rotate and flip options, each given the tapped view.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

public interface CropRotateActions {
    void onCropClicked(View option);
    void onRotateClicked(View option);
    void onFlipClicked(View option);
}
