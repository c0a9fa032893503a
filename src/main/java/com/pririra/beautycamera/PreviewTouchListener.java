/*
 * Dims the avatar on press and restores it on release.
 */
package com.pririra.beautycamera;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
  final PreviewShowRunnable showTask;

  PreviewTouchListener(PreviewShowRunnable showTask) {
    this.showTask = showTask;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning false leaves the event unconsumed, so the button's own touch handling still runs.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      showTask.loadTask.activity.avatarView.setAlpha(204);
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      showTask.loadTask.activity.avatarView.setAlpha(255);
    }
    return false;
  }
}
