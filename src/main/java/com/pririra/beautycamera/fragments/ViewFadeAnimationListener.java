package com.pririra.beautycamera.fragments;

import android.view.View;
import android.view.animation.Animation;

class ViewFadeAnimationListener implements Animation.AnimationListener
{
    final CameraPreviewFragment fragment;

    ViewFadeAnimationListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * The hint is made visible as its animation starts. Once the animation ends, it stays visible
     * for another 1 s before fadeOutTask runs.
     */
    @Override
    public void onAnimationStart(Animation animation) 
    {
        if (!fragment.filterNameText.isShown())
        {
            fragment.filterNameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) 
    {
        fragment.handler.postDelayed(fragment.fadeOutTask, 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) 
    {
        
    }
}
