package com.pririra.beautycamera;

import com.pririra.beautycamera.listener.SoftInputVisibilityListener;

/**
 * Submit is handled the same as in AdjustSeekBarActionListener, but cancel calls
 * onFilterStrengthCancelled.
 */
class FilterStrengthActionListener implements SoftInputVisibilityListener {
    final BeautyCameraActivity activity;

    FilterStrengthActionListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftInputHidden() {
        activity.onAdjustApplied();
    }

    @Override
    public void onSoftInputShown() {
        activity.onFilterStrengthCancelled();
    }

}
