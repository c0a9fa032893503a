/*
 * Turns user moves on the smoothing seek bar into handler message 109 carrying the progress in
 * arg1. Each user move sets smoothChanged. Only moves made while the activity is not busy send a
 * message and mark the edit modified. Release always sends the final value.
 */
package com.pririra.beautycamera;

import android.os.Message;
import android.widget.SeekBar;

class SmoothSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BeautyCameraActivity activity;

    SmoothSeekBarListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        if (fromUser) {
            activity.smoothChanged = true;
            // While busy the change is only flagged; no message is queued and modified is not set
            // here.
            if (!activity.isBusy()) {
                Message message = Message.obtain();
                message.arg1 = seekBar.getProgress();
                message.what = 109;
                // Removing a pending 109 first means only the newest value is applied when moves
                // come faster than the handler runs.
                activity.handler.removeMessages(109);
                activity.handler.sendMessage(message);
                activity.modified = true;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent regardless of busy state, so a value skipped during the drag is still applied on
        // release.
        Message message = Message.obtain();
        message.arg1 = seekBar.getProgress();
        message.what = 109;
        activity.handler.removeMessages(109);
        activity.handler.sendMessage(message);
        activity.modified = true;
    }
}
