/*
 * Repeating task that zooms out one step every 100 ms while zoomKeyPressed stays true. It reposts
 * itself and stops once the flag is cleared.
 */
package com.pririra.beautycamera.fragments;

class ZoomOutRunnable implements Runnable 
{
    final CameraPreviewFragment fragment;

    ZoomOutRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        if (fragment.zoomKeyPressed) 
        {
            fragment.zoomOut();

            // Removing before posting keeps a single pending copy on the handler.
            fragment.handler.removeCallbacks(fragment.zoomOutTask);
            fragment.handler.postDelayed(fragment.zoomOutTask, 100);
        }
    }
}
