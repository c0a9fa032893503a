/*
 * Forwards the crop and rotate panel's three buttons to BeautyCameraActivity: crop starts the crop
 * view, rotate turns the image right, and flip mirrors it horizontally. Rotate and flip log an
 * event first; crop logs none.
 */
package com.pririra.beautycamera;

import android.view.View;

import com.pririra.beautycamera.beautify.fragments.CropRotateActions;
import com.dralavia.rate.EventLogger;

class TransformPanelListener implements CropRotateActions {
    final BeautyCameraActivity activity;

    TransformPanelListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropClicked(final View v) {
        activity.startCrop();
    }

    @Override
    public void onRotateClicked(final View v) {
        EventLogger.logEvent("RotateRight");
        activity.rotateRight();
    }

    @Override
    public void onFlipClicked(final View v) {
        EventLogger.logEvent("FlipHorizontal");
        activity.flipHorizontal();
    }
}
