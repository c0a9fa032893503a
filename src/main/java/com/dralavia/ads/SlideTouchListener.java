package com.dralavia.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal swipe over the ad cards into a step of one card in that direction; the scroll
 * view still gets every event, and the posted step replaces its fling. The start point is taken
 * from the first move when an ad card took the down event.
 */
class SlideTouchListener implements View.OnTouchListener {
    final ResultAdController controller;

    SlideTouchListener(ResultAdController controller) {
        this.controller = controller;
        controller.touchX = Float.NaN;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controller.touchX = event.getX();
                controller.touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(controller.touchX)) {
                    controller.touchX = event.getX();
                    controller.touchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getX() - controller.touchX;
                float dy = event.getY() - controller.touchY;
                controller.touchX = Float.NaN;
                if (Math.abs(dx) > Math.abs(dy)) {
                    controller.scrollDirection = dx < 0 ? SlideDirection.SLIDE_LEFT : SlideDirection.SLIDE_RIGHT;
                    controller.scrollTo(controller.nextScrollX());
                }
                break;
        }
        return false;
    }
}
