package com.pririra.beautycamera;

import android.content.DialogInterface;

/**
 * The delete-text dialog's "No": unlocks the text layer when the button is clicked.
 */
class DeleteTextDeclineListener implements DialogInterface.OnClickListener {
  final ImageEditActivity activity;

  DeleteTextDeclineListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // DeleteTextCancelListener does the same on cancel, so both exits leave the layer unlocked.
    activity.textLayerView.setLock(false);
  }
}
