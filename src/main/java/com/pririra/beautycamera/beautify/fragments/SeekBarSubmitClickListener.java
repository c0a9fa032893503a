package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

/**
 * Submit reports onApply. An action listener must be set before this button is clicked.
 */
class SeekBarSubmitClickListener implements View.OnClickListener {
    final SeekBarFragment seekBarFragment;

    SeekBarSubmitClickListener(SeekBarFragment seekBarFragment) {
        this.seekBarFragment = seekBarFragment;
    }

    @Override public void onClick(View v) {
        seekBarFragment.actionListener.onApply();
    }
}
