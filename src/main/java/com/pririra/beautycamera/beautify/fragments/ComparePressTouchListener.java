/*
 * Turns raw touches on the preview's compare button into press and release reports, restyling the
 * button through fields that the preview fragment leaves visible to its package.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.pririra.beautycamera.R;

/**
 * Touch down shows the pressed style and reports a press; touch up, or a cancelled touch, restores
 * the normal style and reports a release.
 */
class ComparePressTouchListener implements View.OnTouchListener {
    final NormalPreviewFragment normalPreviewFragment;

    ComparePressTouchListener(NormalPreviewFragment normalPreviewFragment) {
        this.normalPreviewFragment = normalPreviewFragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // performClick runs for every touch event, whether it is a down, move or up, before any
        // other check.
        v.performClick();
        if (normalPreviewFragment.compareListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                normalPreviewFragment.compareButton.setTextColor(normalPreviewFragment.getResources().getColor(R.color.compare_press));
                normalPreviewFragment.compareButton.setBackgroundResource(R.drawable.compare_bg_pressed);

                normalPreviewFragment.compareListener.onComparePressed();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                normalPreviewFragment.compareButton.setTextColor(normalPreviewFragment.getResources().getColor(R.color.compare_normal));
                normalPreviewFragment.compareButton.setBackgroundResource(R.drawable.compare_bg);
                normalPreviewFragment.compareListener.onCompareReleased();
            } else {
                // Other actions, such as moves, return false, so they are reported as not
                // consumed.
                return false;
            }
            return true;
        }
        // With no compare listener set, the touch is still consumed but the button keeps its
        // current style.
        return true;
    }
}
