/*
 * Caches a popup row's icon and title views in the row's tag.
 */
package com.pririra.beautycamera;

import android.widget.ImageView;
import android.widget.TextView;

class PopupMenuItemHolder {
  public ImageView iconView;
  public TextView titleView;
}
