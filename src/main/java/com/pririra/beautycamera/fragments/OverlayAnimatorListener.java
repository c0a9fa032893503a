package com.pririra.beautycamera.fragments;

import android.animation.Animator;

class OverlayAnimatorListener implements android.animation.Animator.AnimatorListener
{
    final CameraPreviewFragment fragment;

    OverlayAnimatorListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationStart(Animator animation)
    {
        
    }

    /**
     * End and cancel both detach the overlay. An Animator calls onAnimationEnd after
     * onAnimationCancel, so the null check makes the second call do nothing.
     */
    @Override
    public void onAnimationEnd(Animator animation)
    {
        if (fragment.overlayView != null)
        {
            // The key listener is cleared before removal, and the field is nulled so later isShown
            // checks are not made on a detached view.
            fragment.overlayView.setOnKeyListener(null);

            fragment.rootLayout.removeView(fragment.overlayView);
                    
            fragment.overlayView = null;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        if (fragment.overlayView != null)
        {
            fragment.overlayView.setOnKeyListener(null);

            fragment.rootLayout.removeView(fragment.overlayView);
                    
            fragment.overlayView = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        
    }
}
