/*
 * Saves the edited image on its own thread, logs the outcome and reports the result code to the UI
 * through the activity's handler.
 */
package com.pririra.beautycamera;

import android.os.Message;

import com.dralavia.rate.analytics.AnalyticsHelper;

class ImageSaveThread extends Thread {
  final ImageEditActivity activity;

  ImageSaveThread(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    int saveResult = activity.saveWithFallbackSizes();
    if (saveResult == 0) {
      AnalyticsHelper.trackEvent(activity, "ImageEdit", "Save", "Result/Success");
      activity.logger.log("Image edit save image success.");
    } else {
      // Any non-zero result counts as failure and reloads the image item.
      activity.imageItem.reload();
      AnalyticsHelper.trackEvent(activity, "ImageEdit", "Save", "Result/Failed");
      activity.logger.log("Image edit save image failed.");
    }
    Message msg = Message.obtain();
    // ImageEditHandler maps 4098 to handleSaveResult with arg1.
    msg.what = 4098;
    msg.arg1 = saveResult;
    activity.handler.sendMessage(msg);
  }
}
