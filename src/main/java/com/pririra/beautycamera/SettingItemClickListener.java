/*
 * Dispatches a settings list click to the listener held by the clicked row's item in
 * activity.items, passing the click arguments through unchanged.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
  final SettingActivity activity;

  SettingItemClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  /**
   * Assumes position indexes activity.items.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.items.get(position).getClickListener().onItemClick(parent, view, position, id);
  }
}
