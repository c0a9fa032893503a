/*
 * Settings row handler that logs the touch, flips the stored camera-as-home flag and redraws the
 * settings list.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.analytics.AnalyticsHelper;

class CameraAsHomeItemClickListener implements AdapterView.OnItemClickListener {
  final SettingActivity activity;

  CameraAsHomeItemClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    AnalyticsHelper.trackEventWithValue(activity, "Settings", "CameraAsHome", "Touch", 0L);
    // The flag is flipped before refreshList so the redrawn row reads the new value.
    AppPreferences.setCameraAsHome(activity,
            !AppPreferences.isCameraAsHome(activity));
    activity.refreshList();
  }
}
