package com.dralavia.rate;

import android.view.View;

import com.dralavia.rate.analytics.AnalyticsHelper;

/**
 * Four or five stars lead to the store review page, fewer to the feedback form. Either page
 * slides over the main buttons, which are hidden once the slide is over.
 */
class RateButtonClick implements View.OnClickListener {
    final RateDialog dialog;

    RateButtonClick(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent(dialog.activity, "AppRate", "Rate", "" + dialog.rating);
        if (dialog.rating >= 4) {
            // showReviewPage posts HideMainButtonsTask, which hides the main buttons.
            dialog.showReviewPage();
        } else {
            dialog.showFeedbackPage();
            dialog.handler.sendEmptyMessageDelayed(RateHandler.HIDE_MAIN_CONTAINER, dialog.animDuration);
        }
    }
}
