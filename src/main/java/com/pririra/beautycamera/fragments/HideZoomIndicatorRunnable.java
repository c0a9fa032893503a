/*
 * Delayed task that hides the zoom layout by setting it GONE and playing the fragment's fadeOut
 * animation on it.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;

class HideZoomIndicatorRunnable implements Runnable
{
    final CameraPreviewFragment fragment;

    HideZoomIndicatorRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run() 
    {
        fragment.zoomLayout.setVisibility(View.GONE);
        fragment.zoomLayout.startAnimation(fragment.fadeOut);
    }
}
