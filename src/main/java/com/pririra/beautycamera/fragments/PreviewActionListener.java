/*
 * Bridges the UI's single-action callback to the preview fragment, so each action starts a photo
 * capture.
 */
package com.pririra.beautycamera.fragments;

class PreviewActionListener implements com.pririra.beautycamera.ui.SingleActionListener
{
    final CameraPreviewFragment fragment;

    PreviewActionListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Adapts SingleActionListener to the fragment's takePhoto.
     */
    @Override
    public void onAction()
    {
        fragment.takePhoto();
    }
}
