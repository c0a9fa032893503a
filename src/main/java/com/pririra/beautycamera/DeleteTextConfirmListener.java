/*
 * Deletes the selected text item from the shared ItemHolder, clears the selection, redraws the
 * text layer and asks the activity's handler to reset the edit state.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;

import com.pririra.beautycamera.overlay.ItemHolder;

/**
 * The delete-text dialog's "Yes": removes the selected overlay item and clears the edit state.
 */
class DeleteTextConfirmListener implements DialogInterface.OnClickListener {
  final ImageEditActivity activity;

  DeleteTextConfirmListener(ImageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.textLayerView.setLock(false);
    ItemHolder.getInstance().removeItem(ItemHolder.getInstance().getSelectedItem());
    // -1 marks that no item is selected after the removal.
    ItemHolder.getInstance().selectedIndex = -1;
    activity.textLayerView.invalidate();
    if (activity.handler != null) {
      // 12288 is the code ImageEditHandler maps to resetEditState.
      activity.handler.sendEmptyMessage(12288);
    }
  }
}
