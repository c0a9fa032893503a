/*
 * Measures render time on the calling thread, reports it to analytics, stores it, then posts
 * RenderTimeReportRunnable to the UI thread. Slow results also send a device event.
 */
package com.pririra.beautycamera;

import android.os.Build;
import android.util.Log;

import com.pririra.beautycamera.developer.DeviceClassifier;
import com.pririra.beautycamera.image.RenderTimer;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.analytics.AnalyticsHelper;

class RenderTimeTestRunnable implements Runnable {
    final BeautyCameraActivity activity;

    RenderTimeTestRunnable(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Worked buckets: 2350 ms gives "3000", "2400" and "2300"; the first two round up past
        // exact multiples (2000 gives "3000" and "2200"), while the last rounds down.
        long result = RenderTimer.measureRenderTime(activity);

        // report the render time rounded into 1000, 200 and 100 ms buckets
        AnalyticsHelper.trackEvent(activity,
                "" + ((result / 1000L + 1L) * 1000L),
                "" + ((result / 200L + 1L) * 200L),
                "" + ((result / 100L) * 100L));
        // Over 3000 ms, a separate event carries the device model and SDK level.
        if (result > 3000L) {
            AnalyticsHelper.trackEvent(activity,
                    "SlowDevices", DeviceClassifier.getDeviceModel(),
                    "" + Build.VERSION.SDK_INT);

        }

        // Stored under "TestTime" so the measured value persists after this run.
        AppPreferences.putLong(activity, "TestTime", result);

        Log.e("BC", "TEST RENDER TIME:" + result);
        activity.runOnUiThread(new RenderTimeReportRunnable(
                this));
    }
}
