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
                
        // Every back key-down is consumed, even with the overlay hidden, so default back handling
        // never runs for it. Key-up passes through.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
        {
            if (fragment.filterList.isShown())
            {
                fragment.showControls();
                fragment.hideFilterList();
            }            
            
            consumed = true;
        }            
        
        return consumed;
    }
}
