/*
 * Handles the three rows of the language settings list, which LanguageMenuAdapter fills in the
 * same order. Each row logs its own analytics event, then acts.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

import com.dralavia.rate.analytics.AnalyticsHelper;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
  final LanguageSettingActivity activity;

  LanguageItemClickListener(LanguageSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 0 opens the language dialog, 1 the translation page and 2 the acknowledgments; other
    // positions do nothing.
    switch (position) {
      case 0:
        AnalyticsHelper.trackEventWithValue(
                activity, "Settings", "Change Language", "Touch", 0L);
        activity.showLanguageDialog();
        break;
      case 1:
        AnalyticsHelper.trackEventWithValue(
                activity, "Settings", "Help translate", "Touch", 0L);
        activity.translationHelper.openTranslationPage();
        break;
      case 2:
        AnalyticsHelper.trackEventWithValue(
                activity, "Settings", "Thanks", "Touch", 0L);
        activity.showAcknowledgments();
        break;
    }
  }
}
