/*
 * Relays crop panel events to the activity, passing a chosen ratio's position and landscape flag
 * straight through and mapping an orientation toggle onto toggleCropOrientation.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.beautify.fragments.CropCallback;

class CropRatioListener implements CropCallback {
    /**
     * Every callback except isProcessing calls into this activity.
     */
    final BeautyCameraActivity activity;

    CropRatioListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatioSelected(int position, boolean landscape) {
        activity.onCropRatioSelected(position, landscape);
    }

    @Override
    public void onOrientationToggled() {
        activity.toggleCropOrientation();
    }

    /**
     * Always reports not processing, unlike the other panel callbacks, which ask the activity.
     */
    @Override
    public boolean isProcessing() {
        return false;
    }
}
