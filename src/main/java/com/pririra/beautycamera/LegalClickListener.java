/*
 * Settings row handler that records a touch under the Settings category and then opens the legal
 * page through SettingActivity.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

import com.dralavia.rate.analytics.AnalyticsHelper;

class LegalClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    LegalClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The action and label are passed as Touch then Legal, the reverse of the Feedback and
            // Share rows.
            AnalyticsHelper.trackEventWithValue(activity, "Settings",
                    "Touch", "Legal", 0L);
            activity.openLegal();
    }
}
