package com.pririra.beautycamera;

import android.content.DialogInterface;

/**
 * Unlocks the text layer when the dialog button is clicked.
 */
class UnlockDialogListener implements DialogInterface.OnClickListener {
  final ImageEditActivity activity;

  UnlockDialogListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // UnlockCancelListener does the same on cancel, so both exits leave the layer unlocked.
    activity.textLayerView.setLock(false);
  }
}
