package com.pririra.beautycamera;

import com.pririra.beautycamera.listener.PanelActionListener;

/**
 * Submit is handled the same as in AdjustSeekBarActionListener, but cancel calls
 * onFilterStrengthCancelled.
 */
class FilterStrengthActionListener implements PanelActionListener {
    final BeautyCameraActivity activity;

    FilterStrengthActionListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        activity.onAdjustApplied();
    }

    @Override
    public void onCancel() {
        activity.onFilterStrengthCancelled();
    }

}
