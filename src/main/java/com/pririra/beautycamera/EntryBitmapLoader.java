/*
 * Builds the entry screen's round thumbnail of the newest image and posts the result to the UI
 * thread. The bitmap is scaled to 84 dp, turned by its orientation data and cut into a circle with
 * a ring color. The result is left in thumbnailBitmap for PreviewShowRunnable. A missing path, a
 * missing file, a null bitmap or any Throwable all end in PreviewClearRunnable.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pririra.beautycamera.image.BitmapOrientation;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.ImagePathUtils;

import java.io.File;

class EntryBitmapLoader implements Runnable {
  final EntryActivity activity;

  EntryBitmapLoader(EntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      String path = ImagePathUtils.getLatestImagePath(activity);
      if (path != null && !path.isEmpty()) {
        File file = new File(path);
        if (file.exists()) {
          Uri uri = Uri.fromFile(file);
          Bitmap small = BitmapUtil.loadScaledBitmap(
                  activity, uri,
                  DisplayUtils.dpToPx(activity, 84.0F), -1, true);
          if (small != null) {
            small = BitmapOrientation.applyOrientation(small, uri.getPath());
            activity.thumbnailBitmap = BitmapUtil.toCircleBitmap(
                    small, activity.getResources().getColor(R.color.seekbar_bg_selected));
            // Only thumbnailBitmap is kept; the intermediate bitmap is recycled here.
            BitmapUtil.recycleBitmap(small);
            activity.runOnUiThread(new PreviewShowRunnable(this));
            // Returning here skips the clear step below, which every other path reaches.
            return;
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    activity.runOnUiThread(new PreviewClearRunnable(this));
  }
}
