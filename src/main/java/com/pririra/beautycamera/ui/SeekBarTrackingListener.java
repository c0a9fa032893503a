/*
 * Inner listener that SeekBarWithTextView puts on its own SeekBar; the outer changeListener is
 * optional and read again on every event, so setting it later takes effect at once. Start of
 * tracking is only forwarded.
 */
package com.pririra.beautycamera.ui;

import android.widget.SeekBar;

// Forwards seek bar events to the outer listener and refreshes the text.
class SeekBarTrackingListener implements SeekBar.OnSeekBarChangeListener {

    final SeekBarWithTextView seekBarWithTextView;

    SeekBarTrackingListener(SeekBarWithTextView seekBarWithTextView) {
        this.seekBarWithTextView = seekBarWithTextView;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(seekBarWithTextView.changeListener != null)
            seekBarWithTextView.changeListener.onStopTrackingTouch(seekBar);
        // The label is refreshed after the outer listener runs, so that listener still sees the
        // old label text.
        seekBarWithTextView.updateText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(seekBarWithTextView.changeListener != null)
            seekBarWithTextView.changeListener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(seekBarWithTextView.changeListener != null)
            seekBarWithTextView.changeListener.onProgressChanged(seekBar, progress, fromUser);
        // Runs for both user drags and programmatic progress changes, keeping the label text and
        // position in step.
        seekBarWithTextView.updateText();
    }
}
