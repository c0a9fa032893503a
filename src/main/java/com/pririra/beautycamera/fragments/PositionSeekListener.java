/*
 * Converts each seek bar position to a scale stored in PositionFragment and refreshes the zoom
 * label. Only user drags report the scale to positionHost, so setProgress calls from code update
 * without notifying it.
 */
package com.pririra.beautycamera.fragments;

import android.widget.SeekBar;

class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PositionFragment fragment;

    PositionSeekListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.scale = fragment.progressToScale(progress);
        fragment.updateZoomLabel(progress);
        if (fromUser && fragment.positionHost != null) {
            fragment.positionHost.onValue(fragment.scale);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
