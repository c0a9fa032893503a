/*
 * Settings row handler that records a Rate touch under the Settings category and then shows
 * SettingActivity's rate dialog.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

import com.dralavia.rate.analytics.AnalyticsHelper;

class RateClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    RateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsHelper.trackEventWithValue(activity, "Settings",
                    "Touch", "Rate", 0L);
            activity.showRateDialog();
    }
}
