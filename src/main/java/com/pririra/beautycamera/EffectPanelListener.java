/*
 * Holds only the activity reference, and each callback is a single call on it, so a reselection
 * reaches showFilterStrength rather than onEffectFilterSelected.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.beautify.fragments.EffectFiltersCallback;

/**
 * Forwards effect filter panel events to the activity, and loading mirrors activity.isProcessing.
 */
class EffectPanelListener implements EffectFiltersCallback {
    final BeautyCameraActivity activity;

    EffectPanelListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        // The position is passed on unchanged, with no range check here.
        activity.onEffectFilterSelected(position);
    }

    @Override
    public void onReselected() {
        activity.showFilterStrength();
    }

    @Override
    public boolean isLoading() {
        return activity.isProcessing();
    }
}
