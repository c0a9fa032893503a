/*
 * Dims the album button to alpha 204 of 255, which is 80 percent, while pressed and restores full
 * alpha on release.
 */
package com.pririra.beautycamera.fragments;

import android.view.MotionEvent;
import android.view.View;

class TouchAlphaListener implements View.OnTouchListener {
    final ThumbnailApplyRunnable owner;

    TouchAlphaListener(ThumbnailApplyRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.owner.fragment.albumButton.setAlpha(204);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            owner.owner.fragment.albumButton.setAlpha(255);
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
