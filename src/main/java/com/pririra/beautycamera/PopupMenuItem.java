/*
 * A popup row's icon resource and text; the empty constructor leaves iconRes at 0 and text null.
 */
package com.pririra.beautycamera;

public class PopupMenuItem {
  public int iconRes;
  public String text;

  public PopupMenuItem() {
  }

  public PopupMenuItem(int iconRes, String text) {
    this.iconRes = iconRes;
    this.text = text;
  }
}
