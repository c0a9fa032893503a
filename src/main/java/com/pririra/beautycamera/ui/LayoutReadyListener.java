/*
 * Global layout listener that SeekBarWithTextView registers in init, so each layout pass
 * re-centres the label over the thumb once the views have real positions.
 */
package com.pririra.beautycamera.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SeekBarWithTextView seekBarWithTextView;

    LayoutReadyListener(SeekBarWithTextView seekBarWithTextView) {
        this.seekBarWithTextView = seekBarWithTextView;
    }

    // when create view, the initial position offset
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        seekBarWithTextView.updateTextPosition();
    }

}
