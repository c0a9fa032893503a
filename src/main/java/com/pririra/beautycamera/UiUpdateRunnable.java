/*
 * Runnable that calls updateUi on its BeautyCameraActivity each time it runs.
 */
package com.pririra.beautycamera;

class UiUpdateRunnable implements Runnable {
    final BeautyCameraActivity activity;

    UiUpdateRunnable(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUi();
    }
}
