package com.dralavia.rate;

import android.view.View;

/**
 * Closes the dialog without sending the feedback.
 */
class FeedbackCancelClick implements View.OnClickListener {
    final RateDialog dialog;

    FeedbackCancelClick(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onRated();
    }
}
