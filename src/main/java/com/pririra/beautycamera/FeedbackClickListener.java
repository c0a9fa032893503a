/*
 * Settings list handler for the feedback row: any position records the analytics event under the
 * Settings category and then triggers the same SettingActivity action.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

import com.dralavia.rate.analytics.AnalyticsHelper;

class FeedbackClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs a Feedback touch with value 0, then calls sendFeedback on the activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsHelper.trackEventWithValue(activity, "Settings",
                    "Feedback", "Touch", 0L);
            activity.sendFeedback();
    }
}
