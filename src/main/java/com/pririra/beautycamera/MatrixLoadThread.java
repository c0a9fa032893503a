package com.pririra.beautycamera;

import android.os.Message;

import com.pririra.beautycamera.settings.AppConfig;

/**
 * Reloads the edit image off the UI thread and reports the result through the handler.
 */
class MatrixLoadThread extends Thread {
  final ImageEditActivity activity;
  final boolean restoreMatrix;

  MatrixLoadThread(ImageEditActivity activity, boolean restoreMatrix) {
    this.activity = activity;
    this.restoreMatrix = restoreMatrix;
  }

  @Override
  public void run() {
    boolean shouldRestore = restoreMatrix;
    // With extras present but no "matrix" key, restore is dropped. With null extras, the requested
    // mode is kept.
    if (shouldRestore && activity.launchExtras != null
            && !activity.launchExtras.containsKey("matrix")) {
      shouldRestore = false;
    }

    boolean loaded;
    try {
      if (shouldRestore) {
        loaded = activity.imageItem.reload();
      } else {
        loaded = activity.imageItem.loadFile();
      }
    } catch (OutOfMemoryError error) {
      // One retry after collecting garbage. A second OutOfMemoryError escapes the thread, and no
      // message is sent.
      System.gc();
      System.gc();
      error.printStackTrace();
      if (shouldRestore) {
        loaded = activity.imageItem.reload();
      } else {
        loaded = activity.imageItem.loadFile();
      }
    }

    if (loaded && activity.launchExtras != null) {
      float[] matrixValues = activity.launchExtras.getFloatArray("matrix");
      // Without a stored array, the matrix from the reload is kept.
      if (matrixValues != null) {
        activity.imageItem.getMatrix().setValues(matrixValues);
      }
    }

    // Sent after the stored matrix is in place, so the UI lays out the preview from it. 4101 must
    // match ImageEditHandler. arg1 is 1 on success and 0 on failure. arg2 is
    // AppConfig.ERROR_OPEN_IMAGE.
    Message msg = activity.handler.obtainMessage(4101);
    msg.arg1 = loaded ? 1 : 0;
    msg.arg2 = AppConfig.ERROR_OPEN_IMAGE;
    activity.handler.sendMessage(msg);
  }
}
