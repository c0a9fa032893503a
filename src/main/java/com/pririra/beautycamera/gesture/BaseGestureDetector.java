/*
 * Turns raw touch events into drag and fling callbacks on a GestureListener. ACTION_DOWN starts a
 * VelocityTracker and records the point. Moves are reported as deltas only after the finger has
 * travelled at least the touch slop. ACTION_UP reports a fling when either axis speed reaches the
 * platform minimum. Subclasses override getActiveX and getActiveY to follow a specific pointer.
 * onDrag and onFling are called without a null check, so a listener must be set before any drag.
 */
package com.pririra.beautycamera.gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements TouchGestureDetector {

    private boolean isDragging;
    float lastX;
    float lastY;
    /**
     * Both thresholds come from ViewConfiguration and are already scaled for screen density.
     */
    final float minFlingVelocity;
    final float touchSlop;
    private VelocityTracker velocityTracker;
    protected GestureListener listener;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            velocityTracker = VelocityTracker.obtain();
            if (null != velocityTracker) {
                velocityTracker.addMovement(ev);
            } else {
                Log.i("CupcakeGestureDetector", "Velocity tracker is null");
            }

            lastX = getActiveX(ev);
            lastY = getActiveY(ev);
            isDragging = false;
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            final float x = getActiveX(ev);
            final float y = getActiveY(ev);
            // Deltas are measured from the last reported point, not from the down point. For
            // example, with a slop of 8, a move to (6,6) from the down point has distance 8.49,
            // which starts the drag and reports onDrag(6, 6).
            final float dx = x - lastX, dy = y - lastY;

            if (!isDragging) {
                // Use Pythagoras to see if drag length is larger than
                // touch slop
                isDragging = (float) Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
            }

            if (isDragging) {
                listener.onDrag(dx, dy);
                // The last point is only advanced while dragging, so small moves below the slop
                // add up until they cross it.
                lastX = x;
                lastY = y;

                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
            }
            break;
        }

        case MotionEvent.ACTION_UP: {
            if (isDragging) {
                if (velocityTracker != null) {
                    lastX = getActiveX(ev);
                    lastY = getActiveY(ev);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(ev);
                    // A unit of 1000 gives velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                            .getYVelocity();

                    // If the velocity reaches minFlingVelocity,
                    // perform a fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // The velocities are negated before being handed on, and the start point
                        // is where the finger lifted.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
            }

            // Recycle Velocity Tracker
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL: {
            // Recycle Velocity Tracker
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        }

        // Returns true for every action, so the caller treats each event as consumed.
        return true;
    }
}
