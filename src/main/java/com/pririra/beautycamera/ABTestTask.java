/*
 * Responds to the A/B group callbacks by recording analytics events and, for group A, enabling the
 * camera as the home screen. With no earlier date given, an "init" event is sent; with a date
 * other than today, a "daily" event is sent; on the same day nothing is tracked. Both groups then
 * store today under "ABDate".
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.abtest.AbGroupListener;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;

class ABTestTask extends AbGroupListener {
    final BeautyCameraApplication application;
    final String lastDate;
    final String today;

    ABTestTask(BeautyCameraApplication application, String lastDate,
            String today) {
        this.application = application;
        this.lastDate = lastDate;
        this.today = today;
    }

    @Override
    public void onGroupA() {
        // Only the first run in group A turns the camera-home preference on; later runs leave it
        // as it is.
        if (lastDate == null) {
            AppPreferences.setCameraAsHome(application, true);
            AnalyticsHelper.trackEvent(application,
                    "ABTest", "init", "CameraHome");
        } else if (!lastDate.equals(today)) {
            AnalyticsHelper.trackEvent(application,
                    "ABTest", "daily", "CameraHome");
        }
        // This is written whatever branch ran, including when no event was tracked.
        GaPreferences.putString(application,
                "ABDate", today);

    }

    @Override
    public void onGroupB() {
        if (lastDate == null) {
            AnalyticsHelper.trackEvent(application,
                    "ABTest", "init", "NormalHome");
        } else if (!lastDate.equals(today)) {
            AnalyticsHelper.trackEvent(application,
                    "ABTest", "daily", "NormalHome");
        }

        GaPreferences.putString(application,
                "ABDate", today);
    }
}
