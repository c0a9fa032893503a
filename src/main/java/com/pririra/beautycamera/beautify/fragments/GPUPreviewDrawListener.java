package com.pririra.beautycamera.beautify.fragments;

import android.util.Log;

import com.dralavia.rate.EventLogger;

import jp.co.cyberagent.android.gpuimage.ac;

class GPUPreviewDrawListener implements ac {

    final GPUPreviewFragment fragment;

    GPUPreviewDrawListener(GPUPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        Log.e("BC", "preOnDraw");
        EventLogger.log("PreOnDraw");
        // A recycled bitmap is dropped so later code does not use freed pixels.
        if (fragment.bitmap != null && fragment.bitmap.isRecycled()) {
            fragment.bitmap = null;
        }
        // comparing stays true from a() until b() clears it.
        fragment.comparing = true;
    }

    @Override
    public void b() {
        fragment.comparing = false;
    }
}
