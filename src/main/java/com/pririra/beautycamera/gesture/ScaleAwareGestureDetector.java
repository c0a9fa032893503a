/*
 * Adds pinch detection by passing every event to a platform ScaleGestureDetector, whose
 * ScaleListener is built around this detector. The event then goes on to the superclass for
 * pointer tracking, drag and fling.
 */
package com.pririra.beautycamera.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleAwareGestureDetector extends MultiPointerGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);
        final ScaleListener scaleListener = new ScaleListener(
                this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Scale detection runs first, and the event is always passed on, so drags still reach the
        // listener during a pinch.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

}
