package com.dralavia.rate;

import android.view.View;

import com.dralavia.rate.analytics.AnalyticsHelper;

/**
 * Closes the dialog without rating, so the prompt may come again.
 */
class RateCancelClick implements View.OnClickListener {
    final RateDialog dialog;

    RateCancelClick(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent(dialog.activity, "AppRate", "Cancel", "");
        dialog.callback.onRated();
    }
}
