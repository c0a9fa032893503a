package com.pririra.beautycamera;

class UiUpdateRunnable implements Runnable {
    final BeautyCameraActivity activity;

    UiUpdateRunnable(BeautyCameraActivity this_) {
        activity = this_;
    }

    /**
     * Wraps updateUi so it can be posted and run later.
     */
    @Override
    public void run() {
        activity.updateUi();
    }
}
