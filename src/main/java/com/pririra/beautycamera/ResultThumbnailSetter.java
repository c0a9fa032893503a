/*
 * UI step that sets the loaded bitmap on thumbnailView and switches previewImage to the
 * preview-photo icon.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

class ResultThumbnailSetter implements Runnable {
  final ResultThumbnailLoader task;
  final Bitmap bitmap;

  ResultThumbnailSetter(ResultThumbnailLoader task, Bitmap bitmap) {
    this.task = task;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    task.activity.thumbnailView.setImageBitmap(bitmap);
    task.activity.previewImage.setImageResource(R.drawable.icon_previewphoto);
  }
}
