/*
 * Sets the background bitmap loaded by LoadBackgroundRunnable into the entry activity's background
 * view.
 */
package com.pririra.beautycamera;

class ShowBackgroundRunnable implements Runnable {
    final LoadBackgroundRunnable task;

    ShowBackgroundRunnable(LoadBackgroundRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.backgroundView.setImageBitmap(task.activity.backgroundBitmap);

    }
}
