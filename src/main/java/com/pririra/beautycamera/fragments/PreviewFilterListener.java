/*
 * Forwards each filter choice from the selection UI straight to the fragment's applyFilter.
 */
package com.pririra.beautycamera.fragments;

import com.pririra.beautycamera.filter.model.FilterItem;

class PreviewFilterListener implements com.pririra.beautycamera.filter.ui.FilterSelectionListener 
{
    final CameraPreviewFragment fragment;
    
    PreviewFilterListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(FilterItem filterItem) 
    {
        fragment.applyFilter(filterItem);
    }

    /**
     * Returns a constant false: this listener never reports an interaction in progress.
     */
    @Override
    public boolean isInteracting() 
    {
        return false;
    }
}
