/*
 * Settings list handler for the share row: any position records the analytics event under the
 * Settings category and then triggers SettingActivity's share action.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

import com.dralavia.rate.analytics.AnalyticsHelper;

class ShareClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    ShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs a Share touch with value 0, then calls shareApp on the activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsHelper.trackEventWithValue(activity, "Settings",
                    "Share", "Touch", 0L);
            activity.shareApp();
    }
}
