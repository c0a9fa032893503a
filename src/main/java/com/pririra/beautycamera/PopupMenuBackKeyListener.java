/*
 * Key listener on the popup's list view; it checks only the key code, so both the press and the
 * release of Back reach toggle.
 */
package com.pririra.beautycamera;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back is consumed here and toggles the menu.
 */
class PopupMenuBackKeyListener implements View.OnKeyListener {
  final PopupMenu menu;

  PopupMenuBackKeyListener(PopupMenu menu) {
    this.menu = menu;
  }

  @Override
  public boolean onKey(View parent, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      menu.toggle();
      return true;
    }
    return false;
  }
}
