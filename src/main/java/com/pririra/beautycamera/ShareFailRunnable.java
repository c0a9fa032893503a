/*
 * Finishes the activity after a failed share copy, if the activity is still reachable.
 */
package com.pririra.beautycamera;

class ShareFailRunnable implements Runnable {
    final ShareImageCopyTask task;
    ShareFailRunnable(ShareImageCopyTask task) {
        this.task = task;

    }

    @Override
    public void run() {
        BeautyCameraActivity activity = task.activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }
}
