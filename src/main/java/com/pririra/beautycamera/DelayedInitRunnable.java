/*
 * Defers the activity's delayed initialisation until this runnable is run.
 */
package com.pririra.beautycamera;

class DelayedInitRunnable implements Runnable {
    final BeautyCameraActivity activity;

    DelayedInitRunnable(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runDelayedInit();
    }
}
