package com.pririra.beautycamera;

import android.content.DialogInterface;

/**
 * Unlocks the text layer when the dialog is cancelled.
 */
class UnlockCancelListener implements DialogInterface.OnCancelListener {
  final ImageEditActivity activity;

  UnlockCancelListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.textLayerView.setLock(false);
  }
}
