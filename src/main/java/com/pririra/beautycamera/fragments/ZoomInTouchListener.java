/*
 * Touch handler for the zoom-in control. A press sets zoomKeyPressed and starts the zoomInTask
 * loop after 100 ms. A lift or cancel clears the flag and removes the pending task, which ends the
 * loop.
 */
package com.pririra.beautycamera.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.dralavia.rate.analytics.AnalyticsHelper;

class ZoomInTouchListener implements View.OnTouchListener
{
    final CameraPreviewFragment fragment;

    ZoomInTouchListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) 
    {
        boolean consumed = false;
        
        if (event.getAction() == MotionEvent.ACTION_DOWN) 
        {
            // A second down while already pressed is ignored and left unconsumed, so the loop is
            // never started twice and the analytics event is logged once per press.
            if (!fragment.zoomKeyPressed)
            {
                AnalyticsHelper.trackEvent(fragment.activity, "CameraPreview", "ZoomIn", "");

                fragment.zoomKeyPressed = true;

                fragment.handler.postDelayed(fragment.zoomInTask, 100);
                
                consumed = true;
            }
        } 
        else if (event.getAction() == MotionEvent.ACTION_UP) 
        {
            // Clearing the flag also stops a run that is already executing from reposting itself.
            fragment.zoomKeyPressed = false;

            fragment.handler.removeCallbacks(fragment.zoomInTask);
            
            consumed = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL) 
        {
            fragment.zoomKeyPressed = false;

            fragment.handler.removeCallbacks(fragment.zoomInTask);
            
            consumed = true;
        }
        
        // Move events fall through unconsumed.
        return consumed;
    }
}
