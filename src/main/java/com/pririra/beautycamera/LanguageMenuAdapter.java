/*
 * Supplies the rows of the language settings list. The row count comes only from setCount, so the
 * list stays empty until it is called. Each row is inflated once, and its two text views are kept
 * in a LanguageItemHolder stored as the view's tag. Recycled views reuse that holder, and the
 * position then picks the title and detail strings.
 */
package com.pririra.beautycamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LanguageMenuAdapter extends BaseAdapter {
  final LanguageSettingActivity activity;
  private int count;
  private Context context;

  public LanguageMenuAdapter(LanguageSettingActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public Object getItem(int position) {
    // Rows carry no item object or id; LanguageItemClickListener handles clicks by position.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LanguageItemHolder holder;
    if (convertView == null) {
      holder = new LanguageItemHolder(this);
      RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
              .inflate(R.layout.list_item_subtitle, null);
      TextView titleText = layout.findViewById(R.id.title_text);
      TextView detailText = layout.findViewById(R.id.detail_text);
      ImageView imageView = layout.findViewById(R.id.list_item_image);
      // This list never shows the image.
      imageView.setVisibility(View.GONE);
      holder.titleView = titleText;
      holder.detailView = detailText;
      layout.setTag(holder);
      convertView = layout;
    } else {
      // A recycled row holds the holder that was set when it was inflated.
      holder = (LanguageItemHolder) convertView.getTag();
    }

    // Positions 0 to 2 match the order LanguageItemClickListener acts on; other positions are
    // given no text here.
    switch (position) {
      case 0:
        holder.titleView.setText(context.getString(R.string.page02language));
        holder.detailView.setText(context.getString(R.string.page02languagesub));
        break;
      case 1:
        holder.titleView.setText(context.getString(R.string.page02localization));
        holder.detailView.setText(context.getString(R.string.page02localizationsub));
        break;
      case 2:
        holder.titleView.setText(context.getString(R.string.acknowledgments));
        // getText keeps any styling in the string, unlike the getString calls used for the other
        // rows.
        holder.detailView.setText(context.getText(R.string.acknowledgments_sub));
        break;
      default:
        break;
    }
    return convertView;
  }
}
