/*
 * UI step for when no thumbnail could be made: shows a gray oval with no image and disables both
 * the avatar and its button.
 */
package com.pririra.beautycamera;

class PreviewClearRunnable implements Runnable {
  final EntryBitmapLoader loadTask;

  PreviewClearRunnable(EntryBitmapLoader loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public void run() {
    loadTask.activity.avatarView.setBackgroundResource(R.drawable.gray_oval);
    loadTask.activity.avatarView.setImageDrawable(null);
    loadTask.activity.avatarView.setEnabled(false);
    loadTask.activity.avatarButton.setEnabled(false);
  }
}
