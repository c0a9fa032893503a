/*
 * Applies the language picked in the dialog: the chosen index is stored under "Language", passed
 * to LocaleUtils, and the settings screen is restarted.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;
import android.content.Intent;

import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.LocaleUtils;

class LanguageSelectDialogListener implements DialogInterface.OnClickListener {
  final LanguageSettingActivity activity;

  LanguageSelectDialogListener(LanguageSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    AppPreferences.putInt(activity, "Language", which);
    LocaleUtils.setLanguage(activity, which);
    // A new instance is started and this one is finished, so the screen is rebuilt after the
    // change.
    Intent restart = new Intent(activity, LanguageSettingActivity.class);
    activity.startActivity(restart);
    activity.finish();
  }
}
