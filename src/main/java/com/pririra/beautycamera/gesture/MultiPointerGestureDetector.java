/*
 * Extends the base detector to follow one pointer by ID during multi-touch. Before handing each
 * event on, it updates the active pointer ID and turns it into the index that getActiveX and
 * getActiveY read. If an indexed read throws, they fall back to the event's default coordinates.
 * When the active pointer lifts, the other of the first two pointers takes over, and lastX and
 * lastY move to it so the next delta does not jump.
 */
package com.pririra.beautycamera.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.pririra.beautycamera.image.MotionUtils;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {
    /**
     * A value of -1 means no pointer is tracked, between an up or cancel and the next down.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK removes the pointer index bits, so secondary pointer events match their base
        // action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Get the pointer ID
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionUtils.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose
                    // a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // With no active ID this looks up ID 0. An ID missing from the event yields -1, and the
        // indexed getters then fall back if getX or getY throws.
        activePointerIndex = event
                .findPointerIndex(activePointerId != -1 ? activePointerId
                        : 0);

        return super.onTouchEvent(event);
    }

}
