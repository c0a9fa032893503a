/*
 * Lets callers feed touch events to whichever detector the factory built.
 */
package com.pririra.beautycamera.gesture;

import android.view.MotionEvent;

public interface TouchGestureDetector {
    boolean onTouchEvent(MotionEvent event);

    void setGestureListener(GestureListener listener);
}
