/*
 * Handles UI messages for the editor activity and forwards each known code to one activity method,
 * taking progress values from arg1.
 */
package com.pririra.beautycamera;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ActivityMessageHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the activity reachable.
     */
    private WeakReference<BeautyCameraActivity> activityRef;

    public ActivityMessageHandler(BeautyCameraActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BeautyCameraActivity activity = activityRef.get();
        // Messages that arrive after the activity is collected or while it finishes are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case 105:
            // Progress is applied only when external storage is mounted; otherwise a toast is
            // shown and the value is discarded.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Toast.makeText(activity, R.string.sdcard_unmonut,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // arg1 holds the seek bar progress set by the sender.
            activity.applyBeautifyProgress(msg.arg1);
            break;
        case 106:
            activity.showProgressDialog(activity.getResources().getString(
                    R.string.save_text));
            break;
        case 108:
            activity.hideBeautifyProgress();
            break;
        case 100:
            activity.showProgressDialog(null);
            break;
        case 107:
            activity.dismissProgressDialog();
            break;
        case 110:
            activity.showBeautifyProgress();
            break;
        case 111:
            activity.hideBeautifyProgress();
            break;
        case 109:
            activity.applySmoothProgress(msg.arg1);
            break;
        default:
            break;
        }
    }
}
