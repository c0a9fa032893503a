/*
 * Watches layout passes of the edit screen's preview container and pushes its measured size into
 * the activity. Passes where either side is still zero are ignored. When the size differs from the
 * stored one, the new size is saved first. Then initItemView, updatePreviewSize and
 * adjustPreviewLayout run in that order, so all three read the new size.
 */
package com.pririra.beautycamera;

import android.util.Log;
import android.view.ViewTreeObserver;

class AbstractEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final AbstractEditActivity activity;

  AbstractEditLayoutListener(AbstractEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    int measuredHeight = activity.previewContainer.getMeasuredHeight();
    int measuredWidth = activity.previewContainer.getMeasuredWidth();
    if (measuredWidth > 0 && measuredHeight > 0) {
      // Recorded once, from the first non-zero height, and only when contentHeight is set.
      if (activity.lastPreviewHeight == 0 && activity.contentHeight != 0) {
        activity.lastPreviewHeight = measuredHeight;
      }
      // Comparing against the stored size means only a real change re-runs the update: 1080x1500
      // after 0x0 runs it, and the same size again does not.
      if (activity.previewAreaWidth != measuredWidth
              || activity.previewAreaHeight != measuredHeight) {
        Log.d("AbstractEditActivity", "MiddleLayoutWidth:" + measuredWidth
                + ",MiddleLayoutHeight:" + measuredHeight);
        activity.previewAreaWidth = measuredWidth;
        activity.previewAreaHeight = measuredHeight;
        Log.e("AbstractEditActivity", "set MiddleLayoutWidth:"
                + measuredWidth + ",MiddleLayoutHeight:" + measuredHeight);
        activity.initItemView();
        activity.updatePreviewSize();
        activity.adjustPreviewLayout();
      }
    }
  }
}
