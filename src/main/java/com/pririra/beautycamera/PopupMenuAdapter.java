/*
 * Binds the popup menu's items to rows built from menu.itemLayout. Each row caches its title and
 * icon views in a PopupMenuItemHolder set as its tag. Each call writes the item's text and, where
 * the layout has an icon view, its icon.
 */
package com.pririra.beautycamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class PopupMenuAdapter extends BaseAdapter {
  final PopupMenu menu;
  /**
   * Holds the last row bound and is shared across getView calls.
   */
  PopupMenuItemHolder holder;
  private LayoutInflater inflater;

  public PopupMenuAdapter(PopupMenu menu, Context context) {
    this.menu = menu;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return menu.items.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(menu.itemLayout, null);
    }
    if (convertView.getTag() != null) {
      holder = (PopupMenuItemHolder) convertView.getTag();
    } else {
      holder = new PopupMenuItemHolder();
      holder.titleView = convertView.findViewById(R.id.popupmenu_content);
      holder.iconView = convertView.findViewById(R.id.popupmenu_icon);
      convertView.setTag(holder);
    }
    holder.titleView.setText(menu.items.get(position).text);
    // itemLayout may lack popupmenu_icon; then only the text is set.
    if (holder.iconView != null) {
      holder.iconView.setImageResource(menu.items.get(position).iconRes);
    }
    return convertView;
  }
}
