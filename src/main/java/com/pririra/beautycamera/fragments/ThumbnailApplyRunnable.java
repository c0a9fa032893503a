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
        // Reads thumbnailBitmap, which was set just before this runnable was posted. It then
        // re-enables the button and attaches the touch feedback listener.
        owner.fragment.galleryButton.setImageBitmap(owner.fragment.thumbnailBitmap);
        owner.fragment.galleryButton.setEnabled(true);
        owner.fragment.galleryButton.setOnTouchListener(new TouchAlphaListener(this));
    }
}
