package com.pririra.beautycamera.fragments;

class ZoomCheckRunnable implements Runnable 
{
    final CameraPreviewFragment fragment;

    ZoomCheckRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        // Repeats zoomOut every 100 ms while the shared zoomKeyPressed flag holds, with at most
        // one pending copy.
        if (fragment.zoomKeyPressed) 
        {
            fragment.zoomOut();

            fragment.handler.removeCallbacks(fragment.zoomCheckTask);
            fragment.handler.postDelayed(fragment.zoomCheckTask, 100);
        }
    }
}
