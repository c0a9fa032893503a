/*
 * Toggles the menu on every touch that reaches the popup's content view, and consumes that touch.
 */
package com.pririra.beautycamera;

import android.view.MotionEvent;
import android.view.View;

class PopupMenuTouchListener implements View.OnTouchListener {
  final PopupMenu menu;

  PopupMenuTouchListener(PopupMenu menu) {
    this.menu = menu;
  }

  @Override
  public boolean onTouch(View parent, MotionEvent event) {
    menu.toggle();
    return true;
  }
}
