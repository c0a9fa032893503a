package com.pririra.beautycamera;

import android.content.DialogInterface;

/**
 * Takes no action when the button is clicked.
 */
class ResultDialogClickListener implements DialogInterface.OnClickListener {
  final ResultPageActivity activity;

  ResultDialogClickListener(ResultPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
