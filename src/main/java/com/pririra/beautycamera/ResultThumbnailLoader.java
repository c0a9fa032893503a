/*
 * Loads the result page's thumbnail from imageUri, scaled to the thumbnail height and turned by
 * its orientation data, and posts it through ResultThumbnailSetter. It makes at most two attempts,
 * and if neither yields a bitmap, nothing is posted.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

import com.pririra.beautycamera.image.BitmapOrientation;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.DisplayUtils;

class ResultThumbnailLoader implements Runnable {
  final ResultPageActivity activity;

  ResultThumbnailLoader(ResultPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    int attempt = 0;
    while (attempt < 2) {
      Bitmap bitmap = null;
      try {
        bitmap = BitmapUtil.loadScaledBitmap(activity,
                activity.imageUri,
                DisplayUtils.dpToPx(activity,
                        activity.getResources().getDimension(R.dimen.results_page_thumbnail_height)),
                -1, true);
        if (bitmap != null) {
          bitmap = BitmapOrientation.applyOrientation(bitmap, activity.imageUri.getPath());
          if (bitmap != null) {
            activity.runOnUiThread(new ResultThumbnailSetter(this, bitmap));
            return;
          }
        }
      } catch (Exception | Error error) {
        System.gc();
        BitmapUtil.recycleBitmap(bitmap);
      }
      attempt++;
    }
  }
}
