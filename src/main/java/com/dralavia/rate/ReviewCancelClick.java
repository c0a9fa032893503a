package com.dralavia.rate;

import android.view.View;

/**
 * Closes the dialog without going to the store.
 */
class ReviewCancelClick implements View.OnClickListener {
    final RateDialog dialog;

    ReviewCancelClick(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onRated();
    }
}
