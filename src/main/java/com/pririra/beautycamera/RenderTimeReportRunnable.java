/*
 * Calls onRenderTestFinished on the activity of the render test task that posted it, on the UI
 * thread.
 */
package com.pririra.beautycamera;

class RenderTimeReportRunnable implements Runnable {
    final RenderTimeTestRunnable task;

    RenderTimeReportRunnable(RenderTimeTestRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.onRenderTestFinished();
    }
}
