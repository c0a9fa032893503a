/*
 * Decodes the entry screen background scaled to the screen width on the calling thread, then posts
 * ShowBackgroundRunnable to the UI thread to display it.
 */
package com.pririra.beautycamera;

import com.dralavia.rate.DisplayUtils;

class LoadBackgroundRunnable implements Runnable {
    final EntryActivity activity;

    LoadBackgroundRunnable(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backgroundBitmap = activity.loadBackground(R.drawable.bg,
                DisplayUtils.getScreenWidth(activity));
        activity.runOnUiThread(new ShowBackgroundRunnable(this));
    }
}
