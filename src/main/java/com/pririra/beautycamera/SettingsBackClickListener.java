/*
 * Click handler that passes any click to the settings screen's exitSettings, whatever view was
 * clicked.
 */
package com.pririra.beautycamera;

import android.view.View;

/**
 * Leaves settings on click.
 */
class SettingsBackClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingsBackClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.exitSettings();
  }
}
