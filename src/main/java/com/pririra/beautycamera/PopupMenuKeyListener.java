package com.pririra.beautycamera;

import android.view.KeyEvent;
import android.view.View;

/**
 * Menu and back toggle the menu on ACTION_DOWN only, so each press toggles only once.
 */
class PopupMenuKeyListener implements View.OnKeyListener {
  final PopupMenu menu;

  PopupMenuKeyListener(PopupMenu menu) {
    this.menu = menu;
  }

  @Override
  public boolean onKey(View parent, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
      menu.toggle();
      return true;
    }
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      menu.toggle();
      return true;
    }
    return false;
  }
}
