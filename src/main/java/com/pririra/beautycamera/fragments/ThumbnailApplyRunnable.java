package com.pririra.beautycamera.fragments;

class ThumbnailApplyRunnable implements Runnable 
{
    final ThumbnailLoaderRunnable owner;
    
    ThumbnailApplyRunnable(ThumbnailLoaderRunnable owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run() 
    {
        // Reads previewBitmap, which was set just before this runnable was posted. It then
        // re-enables the button and attaches the touch feedback listener.
        owner.fragment.albumButton.setImageBitmap(owner.fragment.previewBitmap);
        owner.fragment.albumButton.setEnabled(true);
        owner.fragment.albumButton.setOnTouchListener(new TouchAlphaListener(this));
    }
}
