/*
 * Background task holding an AdActivity reference; its doInBackground returns null at once without
 * touching the activity.
 */
package com.pririra.beautycamera;

import android.os.AsyncTask;

class AdLoadTask extends AsyncTask<Void, Void, Void> {
    final AdActivity activity;

    AdLoadTask(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
