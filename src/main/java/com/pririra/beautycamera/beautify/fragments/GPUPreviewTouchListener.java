package com.pririra.beautycamera.beautify.fragments;

import android.view.MotionEvent;
import android.view.View;

class GPUPreviewTouchListener implements View.OnTouchListener {

    final GPUPreviewFragment fragment;

    GPUPreviewTouchListener(GPUPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Reports the touch as a click so accessibility services see it.
        v.performClick();
        // Pressing clears the filter and releasing, or a cancelled touch, reapplies it. Only
        // these actions are consumed; moves return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.clearFilter();
            consumed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.applyFilter();
            consumed = true;
        }
        return consumed;
    }
}
