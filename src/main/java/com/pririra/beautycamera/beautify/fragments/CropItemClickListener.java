/*
 * Turns taps on crop ratio list items into a selection on the crop fragment, ignoring taps while
 * the ratio listener reports that it is still processing.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririra.beautycamera.itemclick.OnItemClickListener;

class CropItemClickListener implements OnItemClickListener {
    final CropFragment cropFragment;

    CropItemClickListener(CropFragment cropFragment) {
        this.cropFragment = cropFragment;
    }

    @Override public void onItemClick(RecyclerView parent, int position, View v) {
        // With no ratio listener set, every tap selects.
        if (cropFragment.ratioListener == null || !cropFragment.ratioListener.isProcessing()) {
            cropFragment.selectPosition(position);
        }
    }
}
