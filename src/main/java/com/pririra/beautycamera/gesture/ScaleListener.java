/*
 * Forwards the scale factor and focus point of each pinch step to the listener held by the given
 * ScaleAwareGestureDetector.
 */
package com.pririra.beautycamera.gesture;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step of the platform scale detector to the detector's gesture listener.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleAwareGestureDetector detector;

    ScaleListener(ScaleAwareGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
        // Returning true makes the platform detector measure the next factor from this step, so
        // each factor is relative to the previous one.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        // Returning true is needed here, or the detector ignores the rest of the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
