/*
 * Settings row handler that records a language touch, opens LanguageSettingActivity and finishes
 * the settings screen.
 */
package com.pririra.beautycamera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dralavia.rate.analytics.AnalyticsHelper;

class LanguageSettingsClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    LanguageSettingsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsHelper.trackEventWithValue(activity, "Settings",
                    "Language & translate", "Touch", 0L);

            Intent intent = new Intent(activity, LanguageSettingActivity.class);
            activity.startActivity(intent);
            // Finishing removes SettingActivity from the back stack, so pressing back from the
            // language screen does not return to it.
            activity.finish();
    }
}
