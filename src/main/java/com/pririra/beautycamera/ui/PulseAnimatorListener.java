/*
 * Restarts the view's pulse animator set whenever it ends, unless the run was cancelled.
 */
package com.pririra.beautycamera.ui;

import android.animation.Animator;

/**
 * Starts the pulse again each time it ends, until stopPulse cancels it.
 */
class PulseAnimatorListener implements Animator.AnimatorListener {
    final AnimCircleView view;
    private boolean cancelled;

    PulseAnimatorListener(AnimCircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Each new run clears the flag, so a cancel in an earlier run does not stop the restarts.
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.pulseAnimatorSet.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator calls onAnimationEnd after onAnimationCancel; this flag keeps that end from
        // restarting the pulse.
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
