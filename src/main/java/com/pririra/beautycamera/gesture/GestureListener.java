/*
 * Callbacks for drag deltas, a fling start point with velocity, and pinch scale around a focus
 * point.
 */
package com.pririra.beautycamera.gesture;

public interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
