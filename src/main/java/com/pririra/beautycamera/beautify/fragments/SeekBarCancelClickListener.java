package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * The cancel button reports onCancel to the action listener, if one is set.
 */
class SeekBarCancelClickListener implements View.OnClickListener {
    final SeekBarFragment seekBarFragment;

    SeekBarCancelClickListener(SeekBarFragment seekBarFragment) {
        this.seekBarFragment = seekBarFragment;
    }

    @Override public void onClick(View v) {
        if (seekBarFragment.actionListener != null) {
            seekBarFragment.actionListener.onCancel();
        }
    }
}
