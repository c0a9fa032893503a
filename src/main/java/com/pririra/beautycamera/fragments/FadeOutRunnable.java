/*
 * Starts the fade-out animation on the filter-name label, but only while the fragment is still
 * attached, and registers a listener that hides the label once fading finishes.
 */
package com.pririra.beautycamera.fragments;

class FadeOutRunnable implements Runnable
{
    final CameraPreviewFragment fragment;

    FadeOutRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.isAdded())
        {
            fragment.filterNameText.clearAnimation();
            fragment.filterNameText.startAnimation(fragment.nameOutAnim);
            
            // A fresh listener replaces any earlier one on the shared nameOutAnim object.
            fragment.nameOutAnim.setAnimationListener(new FadeOutAnimationListener(this));
        }
    }
}
