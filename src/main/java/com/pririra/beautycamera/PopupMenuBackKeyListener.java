package com.pririra.beautycamera;

import android.view.KeyEvent;
import android.view.View;

/**
 * 4 is KEYCODE_BACK. It is consumed here and toggles the menu.
 */
class PopupMenuBackKeyListener implements View.OnKeyListener {
  final PopupMenu menu;

  PopupMenuBackKeyListener(PopupMenu menu) {
    this.menu = menu;
  }

  @Override
  public boolean onKey(View parent, int keyCode, KeyEvent event) {
    if (keyCode == 4) {
      menu.toggle();
      return true;
    }
    return false;
  }
}
