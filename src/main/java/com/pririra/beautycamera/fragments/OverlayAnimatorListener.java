/*
 * Animator listener that tears down the filter overlay once its animation finishes or is
 * cancelled. It detaches the key listener, removes the overlay from controlsLayer and clears the
 * fragment's filterList reference.
 */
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

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Animator calls onAnimationEnd after onAnimationCancel, so the first call nulls
        // filterList and this check makes the second a no-op.
        if (fragment.filterList != null)
        {
            fragment.filterList.setOnKeyListener(null);

            fragment.controlsLayer.removeView(fragment.filterList);
                    
            fragment.filterList = null;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        if (fragment.filterList != null)
        {
            fragment.filterList.setOnKeyListener(null);

            fragment.controlsLayer.removeView(fragment.filterList);
                    
            fragment.filterList = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        
    }
}
