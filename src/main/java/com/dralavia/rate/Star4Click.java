/*
 * Sets the rating to four stars and redraws them; four is the lowest rating that leads to the
 * store.
 */
package com.dralavia.rate;

import android.view.View;

/**
 * Chooses 4 stars.
 */
class Star4Click implements View.OnClickListener {
    final RateDialog dialog;

    Star4Click(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.rating = 4;
        dialog.updateStarImages();
    }
}
