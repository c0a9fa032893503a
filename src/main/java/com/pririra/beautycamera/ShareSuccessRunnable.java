/*
 * After a successful share copy, resets the edit state and then reloads the image, if the activity
 * is still reachable.
 */
package com.pririra.beautycamera;

class ShareSuccessRunnable implements Runnable {
    final ShareImageCopyTask task;

    ShareSuccessRunnable(ShareImageCopyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BeautyCameraActivity activity = task.activityRef.get();
        if (activity != null) {
            activity.resetEditState();
            activity.reloadImage();
        }
    }
}
