package com.pririra.beautycamera;

import android.content.DialogInterface;

/**
 * The Instagram permission dialog's "No": takes no action when the button is clicked.
 */
class PermissionDeclineListener implements DialogInterface.OnClickListener {
  final ResultPageActivity activity;

  PermissionDeclineListener(ResultPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
