/*
 * Sets the rating to three stars and redraws them; below four, the rate button opens the feedback
 * page.
 */
package com.dralavia.rate;

import android.view.View;

/**
 * Chooses 3 stars.
 */
class Star3Click implements View.OnClickListener {
    final RateDialog dialog;

    Star3Click(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.rating = 3;
        dialog.updateStarImages();
    }
}
