/*
 * Sets the shared dialog's rating to two stars and redraws the stars, which sends the rate button
 * to feedback.
 */
package com.dralavia.rate;

import android.view.View;

/**
 * Chooses 2 stars.
 */
class Star2Click implements View.OnClickListener {
    final RateDialog dialog;

    Star2Click(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.rating = 2;
        dialog.updateStarImages();
    }
}
