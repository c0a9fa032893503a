package com.pririra.beautycamera;

import com.pririra.beautycamera.listener.SoftInputVisibilityListener;

/**
 * Forwards the colour adjustment panel's submit (reported as hidden input) and cancel (reported as
 * shown input) to the activity.
 */
class AdjustSeekBarActionListener implements SoftInputVisibilityListener {
    final BeautyCameraActivity activity;

    AdjustSeekBarActionListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftInputHidden() {
        activity.onAdjustApplied();
    }

    @Override
    public void onSoftInputShown() {
        activity.onAdjustCancelled();
    }
}
