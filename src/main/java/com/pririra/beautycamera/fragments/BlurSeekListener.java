package com.pririra.beautycamera.fragments;

import android.widget.SeekBar;

/**
 * Copies the seek bar value into the fragment's level and label on every change.
 */
class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BlurBackgroundFragment fragment;

    BlurSeekListener(BlurBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        fragment.level = i;
        fragment.showLevel(i);
        // Only user drags notify the listener and then call resetLevel. Programmatic setProgress
        // only updates level and label.
        if (b && fragment.listener != null) {
            fragment.listener.onChanged(fragment.level);
            fragment.resetLevel();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
