/*
 * Forwards a clicked row's position to the menu's listener when one is set; the menu itself stays
 * open.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
  final PopupMenu menu;

  PopupMenuItemClickListener(PopupMenu menu) {
    this.menu = menu;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (menu.listener != null) {
      menu.listener.onItemSelected(position);
    }
  }
}
