/*
 * Listens to the filter-name fade-out animation and, when it ends, sets the name label to GONE so
 * it stops taking layout space; start and repeat are ignored.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener
{
    final FadeOutRunnable owner;
    
    FadeOutAnimationListener(FadeOutRunnable owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (owner.fragment.filterNameText.isShown())
        {
            owner.fragment.filterNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        
    }
}
