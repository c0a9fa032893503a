/*
 * Listens to the beautify task and keeps the activity's flags in step with it. Each end state
 * (result, cancel or error) hides the progress view through the handler and clears beautifying and
 * beautifyTask, so a new task can start.
 */
package com.pririra.beautycamera;

import android.graphics.Bitmap;

import com.pririra.beautycamera.beautify.save.TaskListener;
import com.pririra.beautycamera.exception.BeautifyException;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;

class BeautifyCallback implements TaskListener<Bitmap> {
    final BeautyCameraActivity activity;

    BeautifyCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Progress is shown and beautifying set only when there is no preview fragment or it holds
        // no bitmap yet.
        if (activity.getNormalPreviewFragment() == null
                || activity.getNormalPreviewFragment().hasNoBitmap()) {
            activity.handler.sendEmptyMessage(110);
            activity.beautifying = true;
        }
    }

    @Override
    public void onResult(Bitmap result) {
        activity.handler.sendEmptyMessage(111);

        AnalyticsHelper.trackScreenSecondary(activity, "BeautifyEditor");

        // One-shot flag keyed by the activity class name: it is cleared before the debug event, so
        // the event fires once each time the flag is set, and "BeautifySave" is then set for a
        // later step.
        if (GaPreferences.getBoolean(activity,
                BeautyCameraActivity.class.getName(), false)) {
            GaPreferences.putBoolean(activity,
                    BeautyCameraActivity.class.getName(), false);
            AnalyticsHelper.trackDebugEvent(
                    activity, "Flow",
                    "BeautifyEditor", "");
            GaPreferences.putBoolean(activity,
                    "BeautifySave", true);
        }
        // Without a preview fragment nothing takes the result, so it is recycled here.
        if (activity.getNormalPreviewFragment() != null) {
            activity.getNormalPreviewFragment().setBitmap(result);
        } else {
            BitmapUtil.recycleBitmap(result);
        }
        activity.beautifying = false;
        activity.previewShown = false;
        activity.beautifyTask = null;
    }

    @Override
    public void onCancel() {
        activity.handler.sendEmptyMessage(111);
        activity.beautifying = false;
        activity.beautifyTask = null;
    }

    @Override
    public void onError(Exception e) {
        activity.handler.sendEmptyMessage(111);
        // The task must report only a BeautifyException; any other type makes this cast throw.
        activity.showBeautifyError((BeautifyException) e);
        activity.beautifying = false;
        activity.beautifyTask = null;
    }
}
