/*
 * UI step that shows thumbnailBitmap, which EntryBitmapLoader sets before posting, enables the
 * avatar button and adds press feedback.
 */
package com.pririra.beautycamera;

class PreviewShowRunnable implements Runnable {
  final EntryBitmapLoader loadTask;

  PreviewShowRunnable(EntryBitmapLoader loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void run() {
    loadTask.activity.avatarView.setImageBitmap(loadTask.activity.thumbnailBitmap);
    loadTask.activity.avatarButton.setEnabled(true);
    loadTask.activity.avatarButton.setOnTouchListener(new PreviewTouchListener(this));
  }
}
