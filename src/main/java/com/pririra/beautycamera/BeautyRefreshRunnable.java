/*
 * Runnable that calls refreshBeauty on its BeautyCameraActivity each time it runs.
 */
package com.pririra.beautycamera;

class BeautyRefreshRunnable implements Runnable {
    final BeautyCameraActivity activity;

    BeautyRefreshRunnable(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshBeauty();
    }
}
