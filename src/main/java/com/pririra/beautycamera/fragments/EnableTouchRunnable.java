/*
 * Delayed task that sets the fragment's previewReady flag back to true; it is posted after
 * touches, drags and seekbar use end.
 */
package com.pririra.beautycamera.fragments;

class EnableTouchRunnable implements Runnable 
{
    final CameraPreviewFragment fragment;
    
    EnableTouchRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.previewReady = true;
    }
}
