package com.pririra.beautycamera.fragments;

class ZoomStepRunnable implements Runnable 
{
    final CameraPreviewFragment fragment;

    ZoomStepRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        // Repeats zoomIn every 100 ms while zoomKeyPressed holds. Removing before reposting keeps
        // at most one pending copy.
        if (fragment.zoomKeyPressed) 
        {
            fragment.zoomIn();

            fragment.handler.removeCallbacks(fragment.zoomStepTask);
            fragment.handler.postDelayed(fragment.zoomStepTask, 100);
        }
    }
}
