/*
 * Turns user moves on the shared effect seek bar into handler messages. The activity's
 * progressType picks which changed flag to set. A move while the activity is not busy queues
 * message 105 with the progress. Releasing the bar always queues the final value and marks the
 * edit as modified.
 */
package com.pririra.beautycamera;

import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BeautyCameraActivity activity;

    EffectSeekBarListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        if (fromUser) {
            // mark which adjustment the user has changed
            switch (activity.progressType) {
            case 0:
                activity.brightChanged = true;
                break;
            case 1:
                activity.beautyChanged = true;
                break;
            case 2:
                activity.detailChanged = true;
                break;
            case 3:
                activity.whiteChanged = true;
                break;
            case 4:
                activity.redChanged = true;
                break;
            default:
                break;
            }
            // The type check covers the same five values as the switch, so an unknown type sets no
            // flag and sends nothing; while busy the flag is still set but no message is queued.
            if (!activity.isBusy()
                    && (activity.progressType == 0
                    || activity.progressType == 2
                    || activity.progressType == 1
                    || activity.progressType == 3
                    || activity.progressType == 4)) {
                Message message = Message.obtain();
                message.arg1 = progress;
                message.what = 105;
                // Removing a queued 105 first keeps only the newest value: a drag that posts 10
                // and then 40 before either is handled applies only 40.
                activity.handler.removeMessages(105);
                activity.handler.sendMessage(message);
            }
        } else {
            // Changes made by code, not by the user, are logged and ignored.
            Log.d("BeautyCameraActivity",
                    "progress not change from user, return");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent even when busy or for any type, so the value at release is applied even if earlier
        // moves were skipped.
        Message message = Message.obtain();
        message.arg1 = seekBar.getProgress();
        message.what = 105;
        activity.handler.removeMessages(105);
        activity.handler.sendMessage(message);
        activity.modified = true;
    }
}
