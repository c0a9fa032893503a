/*
 * Repeating task that zooms in one step every 100 ms while zoomKeyPressed stays true. It reposts
 * itself and stops once the flag is cleared.
 */
package com.pririra.beautycamera.fragments;

class ZoomInRunnable implements Runnable 
{
    final CameraPreviewFragment fragment;

    ZoomInRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        if (fragment.zoomKeyPressed) 
        {
            fragment.zoomIn();

            // Removing before posting keeps a single pending copy on the handler.
            fragment.handler.removeCallbacks(fragment.zoomInTask);
            fragment.handler.postDelayed(fragment.zoomInTask, 100);
        }
    }
}
