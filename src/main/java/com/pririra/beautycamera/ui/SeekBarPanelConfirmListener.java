/*
 * Click listener that calls onConfirm on the panel's listener, read at click time, and ignores
 * clicks while none is set.
 */
package com.pririra.beautycamera.ui;

import android.view.View;

class SeekBarPanelConfirmListener implements View.OnClickListener {

    final SeekBarPanel panel;

    SeekBarPanelConfirmListener(SeekBarPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if(panel.listener != null) {
            panel.listener.onConfirm();
        }
    }
}
