package com.dralavia.rate;

import android.view.View;

/**
 * Opens the store page to rate there, marks the app rated and closes the dialog.
 */
class ReviewRateClick implements View.OnClickListener {
    final RateDialog dialog;

    ReviewRateClick(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openStoreForRating();
        dialog.onRateClicked();
    }
}
