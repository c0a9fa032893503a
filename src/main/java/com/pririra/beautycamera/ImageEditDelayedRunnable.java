/*
 * When run, opens the edit panel at index 1 unless the activity is already finishing.
 */
package com.pririra.beautycamera;

class ImageEditDelayedRunnable implements Runnable {
  final ImageEditActivity activity;

  ImageEditDelayedRunnable(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!activity.isFinishing()) {
      activity.showPanelAt(1);
    }
  }
}
