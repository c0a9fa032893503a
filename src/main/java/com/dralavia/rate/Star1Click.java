/*
 * Sets the shared dialog's rating to one star and redraws the stars; the rate button later reads
 * that rating.
 */
package com.dralavia.rate;

import android.view.View;

/**
 * Chooses 1 star.
 */
class Star1Click implements View.OnClickListener {
    final RateDialog dialog;

    Star1Click(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.rating = 1;
        dialog.updateStarImages();
    }
}
