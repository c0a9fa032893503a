/*
 * Click handler that opens the language selection dialog of the language settings screen.
 */
package com.pririra.beautycamera;

import android.view.View;

class LanguageClickListener implements View.OnClickListener {
  final LanguageSettingActivity activity;

  LanguageClickListener(LanguageSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showLanguageDialog();
  }
}
