/*
 * Touch handler for the zoom-out control that uses fragment.zoomKeyPressed as a press latch. Only
 * a down while the latch is clear logs an analytics event and schedules the task on the fragment's
 * handler, and up or cancel clears the latch.
 */
package com.pririra.beautycamera.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.dralavia.rate.analytics.AnalyticsHelper;

/**
 * Press-and-hold zoom out. The first down posts zoomOutTask after 100 ms, and up or cancel
 * removes it.
 */
class ZoomOutTouchListener implements View.OnTouchListener {
    final CameraPreviewFragment fragment;

    ZoomOutTouchListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A down while the latch is already set schedules nothing and is not consumed.
            if (!fragment.zoomKeyPressed) {
                AnalyticsHelper.trackEvent(fragment.activity, "CameraPreview", "ZoomOut", "");
                fragment.zoomKeyPressed = true;
                fragment.handler.postDelayed(fragment.zoomOutTask, 100L);
                // Consuming the down is what makes the view deliver the later up or cancel to this
                // listener.
                return true;
            }
            return false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            fragment.zoomKeyPressed = false;
            fragment.handler.removeCallbacks(fragment.zoomOutTask);
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.zoomKeyPressed = false;
            fragment.handler.removeCallbacks(fragment.zoomOutTask);
            return true;
        }
        // Moves and other actions are not consumed and leave the scheduled task in place.
        return false;
    }
}
