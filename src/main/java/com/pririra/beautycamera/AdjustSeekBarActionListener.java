package com.pririra.beautycamera;

import com.pririra.beautycamera.listener.PanelActionListener;

/**
 * Forwards the colour adjustment panel's apply and cancel to the activity.
 */
class AdjustSeekBarActionListener implements PanelActionListener {
    final BeautyCameraActivity activity;

    AdjustSeekBarActionListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        activity.onAdjustApplied();
    }

    @Override
    public void onCancel() {
        activity.onAdjustCancelled();
    }
}
