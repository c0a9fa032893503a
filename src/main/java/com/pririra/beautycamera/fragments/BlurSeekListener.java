/*
 * Keeps BlurBackgroundFragment's level in step with the seek bar and redraws it on every change.
 * Only user drags notify the fragment's listener, and resetLevel runs after that notification.
 */
package com.pririra.beautycamera.fragments;

import android.widget.SeekBar;

class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BlurBackgroundFragment fragment;

    BlurSeekListener(BlurBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.level = progress;
        fragment.showLevel(progress);
        if (fromUser && fragment.listener != null) {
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
