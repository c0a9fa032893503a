/*
 * Key listener on the filter overlay that turns a back press into closing it: it restores the
 * preview controls, hides the overlay and swallows the event.
 */
package com.pririra.beautycamera.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener
{
    final CameraPreviewFragment fragment;
    
    BackKeyListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) 
    {
        boolean consumed = false;
                
        // A back key-down is consumed only while the overlay is shown, which it closes. Key-up
        // passes through.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
        {
            if (fragment.filterList.isShown())
            {
                // Controls are shown before the overlay is hidden. When the overlay is not on
                // screen the key is left unconsumed, so back then reaches other handlers.
                fragment.showControls();
                fragment.hideFilterList();
                consumed = true;
            }            
        }            
        
        return consumed;
    }
}
