/*
 * Callback of the exit promotion: closing it exits the app and clicking an entry logs it, and both
 * drop the activity's exitPromote reference.
 */
package com.pririra.beautycamera;

import com.cc.promote.PromoteCallback;
import com.dralavia.rate.analytics.AnalyticsHelper;

class ExitPromoteListener implements PromoteCallback {
  final EntryActivity activity;

  ExitPromoteListener(EntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.exitApp();
    activity.exitPromote = null;
  }

  @Override
  public void onClick(String app) {
    activity.exitPromote = null;
    AnalyticsHelper.trackEvent(activity, "ExitPromote", "Google play", app);
  }
}
