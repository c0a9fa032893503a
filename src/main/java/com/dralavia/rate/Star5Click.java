/*
 * Sets the rating to five stars and redraws them; like four, it sends the rate button to the
 * store.
 */
package com.dralavia.rate;

import android.view.View;

/**
 * Chooses 5 stars.
 */
class Star5Click implements View.OnClickListener {
    final RateDialog dialog;

    Star5Click(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.rating = 5;
        dialog.updateStarImages();
    }
}
