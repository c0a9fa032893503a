/*
 * Click handler for one promoted app on the settings screen: it sets the static
 * SettingActivity.isShown flag, opens the app's link and logs its title.
 */
package com.pririra.beautycamera;

import android.view.View;

import com.cc.promote.data.PromoteApp;
import com.dralavia.rate.LinkUtils;
import com.dralavia.rate.analytics.AnalyticsHelper;

class PromoteClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final PromoteApp promo;

    PromoteClickListener(SettingActivity activity, PromoteApp promo) {
        this.activity = activity;
        this.promo = promo;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.isShown = true;
        LinkUtils.open(activity, promo.link);
        // The value is passed as null, where the list-row handlers pass 0.
        AnalyticsHelper.trackEventWithValue(activity, "Settings",
                "Promote", promo.title, null);
    }
}
