/*
 * Click listener that calls onCancel on the panel's listener, read at click time.
 */
package com.pririra.beautycamera.ui;

import android.view.View;

class SeekBarPanelCancelListener implements View.OnClickListener {

    final SeekBarPanel panel;

    SeekBarPanelCancelListener(SeekBarPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.listener.onCancel();
    }
}
