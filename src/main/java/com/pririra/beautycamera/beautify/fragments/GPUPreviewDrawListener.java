/*
 * Tracks a GPU preview draw pass on the fragment: the pre-draw hook logs the event and sets the
 * drawing flag, and the post-draw hook clears it.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.util.Log;

import com.dralavia.rate.EventLogger;

import jp.co.cyberagent.android.gpuimage.OnDrawListener;

class GPUPreviewDrawListener implements OnDrawListener {

    final GPUPreviewFragment fragment;

    GPUPreviewDrawListener(GPUPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreDraw() {
        Log.e("BC", "preOnDraw");
        EventLogger.log("PreOnDraw");
        // A recycled bitmap is forgotten here, so later code sees null instead of a recycled
        // bitmap.
        if (fragment.bitmap != null && fragment.bitmap.isRecycled()) {
            fragment.bitmap = null;
        }
        // drawing stays true from onPreDraw() until onPostDraw() clears it.
        fragment.drawing = true;
    }

    @Override
    public void onPostDraw() {
        fragment.drawing = false;
    }
}
