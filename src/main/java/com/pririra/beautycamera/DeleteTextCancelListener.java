package com.pririra.beautycamera;

import android.content.DialogInterface;

/**
 * Unlocks the text layer when the delete-text dialog is cancelled.
 */
class DeleteTextCancelListener implements DialogInterface.OnCancelListener {
  final ImageEditActivity activity;

  DeleteTextCancelListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.textLayerView.setLock(false);
  }
}
