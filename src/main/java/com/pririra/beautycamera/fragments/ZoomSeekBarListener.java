/*
 * Drives camera zoom from the zoom slider and manages the fragment's hide and re-enable timers
 * while the slider is dragged.
 */
package com.pririra.beautycamera.fragments;

import android.widget.SeekBar;

import com.dralavia.rate.analytics.AnalyticsHelper;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final CameraPreviewFragment fragment;

    ZoomSeekBarListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
    {
        // Only user drags change the zoom; progress set from code is ignored, so it never loops
        // back into setZoom.
        if (fromUser) 
        {
            AnalyticsHelper.trackEvent(fragment.activity, "CameraPreview", "ZoomSeekBar", "");

            fragment.zoomLevel = progress;
            
            if (fragment.cameraController != null)
                fragment.cameraController.setZoom(fragment.zoomLevel);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) 
    {
        // Dragging cancels the pending indicator hide and touch re-enable, and marks the preview
        // busy.
        fragment.handler.removeCallbacks(fragment.hideZoomTask);
        fragment.handler.removeCallbacks(fragment.enableTouchTask);
        
        fragment.previewReady = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // On release the indicator hides after 3 s and previewReady returns after 1 s.
        fragment.handler.postDelayed(fragment.hideZoomTask, 3000L);
        fragment.handler.postDelayed(fragment.enableTouchTask, 1000);
    }
}
