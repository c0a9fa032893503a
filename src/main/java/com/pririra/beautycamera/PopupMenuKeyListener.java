package com.pririra.beautycamera;

import android.view.KeyEvent;
import android.view.View;

/**
 * 82 is KEYCODE_MENU and 4 is KEYCODE_BACK. Action 0 is ACTION_DOWN, so each press toggles only
 * once.
 */
class PopupMenuKeyListener implements View.OnKeyListener {
  final PopupMenu menu;

  PopupMenuKeyListener(PopupMenu menu) {
    this.menu = menu;
  }

  @Override
  public boolean onKey(View parent, int keyCode, KeyEvent event) {
    if (keyCode == 82 && event.getAction() == 0) {
      menu.toggle();
      return true;
    }
    if (keyCode == 4 && event.getAction() == 0) {
      menu.toggle();
      return true;
    }
    return false;
  }
}
