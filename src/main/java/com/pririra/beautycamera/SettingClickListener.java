package com.pririra.beautycamera;

import android.view.View;

/**
 * Leaves settings on click.
 */
class SettingClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.exitSettings();
  }
}
