/*
 * Feeds the settings ListView from SettingActivity.items, reading the list afresh on every call
 * instead of copying it. Each item's class decides its view type. getView inflates a layout only
 * when no recycled row is available, caches the row's child views in a SettingsListViewHolder
 * stored as the view tag, and then binds title, subtitle, switch state and icon.
 */
package com.pririra.beautycamera;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.overlay.SubtitleMenuItem;
import com.pririra.beautycamera.overlay.MenuItem;
import com.pririra.beautycamera.overlay.SectionMenuItem;
import com.pririra.beautycamera.overlay.SwitchMenuItem;

/**
 * Lists activity.items using three row layouts: section header, subtitle row and switch row.
 */
class SettingsListAdapter extends BaseAdapter {
    final SettingActivity activity;

    /**
     * This field is used only to get the LayoutInflater for new rows.
     */
    private Context context;

    public SettingsListAdapter(SettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {

        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null, so AdapterView.getItemAtPosition also yields null for this
        // list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows whose item reports disabled cannot be clicked or selected in the ListView.
        return activity.items.get(position).isEnabled();
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = activity.items.get(position);
        // Any item that is neither a section nor a switch, SubtitleMenuItem included, falls
        // through to type 1.
        if (item instanceof SectionMenuItem) {
            return 0;
        } else if (item instanceof SwitchMenuItem) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover ids 0..2 returned above; ListView reuses a convertView only for a
        // row of the same type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsListViewHolder holder;
        // A null convertView means no recycled row exists, so one is inflated for this position's
        // type.
        if (convertView == null) {
            holder = new SettingsListViewHolder(this);
            if (getItemViewType(position) == 0) {
                convertView = createSectionHeader(holder);
            } else if (getItemViewType(position) == 1) {
                convertView = createSubtitleItem(holder);
            } else if (getItemViewType(position) == 2) {
                convertView = createSwitchItem(holder);
            }

            convertView.setTag(holder);
        } else {
            // A recycled view shares this position's type, so its holder already has the fields
            // this branch needs.
            holder = (SettingsListViewHolder) convertView.getTag();
        }

        MenuItem menuItem = activity.items.get(position);
        if (menuItem instanceof SectionMenuItem) {
            holder.title.setText(menuItem.getTitle());
        } else if (menuItem instanceof SwitchMenuItem) {
            SwitchMenuItem item = (SwitchMenuItem) menuItem;
            // Switch rows take their title from a fixed string resource, not from the item.
            holder.title.setText(R.string.camera_as_home);
            holder.toggle.setChecked(item.isChecked());
            if (item.hasSubtitle()) {
                holder.subtitle.setText(item.getSubtitle());
                // Visibility is set in both branches because a recycled row may still show the
                // previous item's subtitle.
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
        } else if (menuItem instanceof SubtitleMenuItem) {
            SubtitleMenuItem item = (SubtitleMenuItem) menuItem;
            holder.title.setText(item.getTitle());
            if (item.hasSubtitle()) {
                holder.subtitle.setText(item.getSubtitle());
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
            // Subtitle rows always set their icon; switch rows keep the icon hidden from creation.
            holder.icon.setImageResource(item.getIconResId());
        }

        return convertView;
    }

    private View createSwitchItem(SettingsListViewHolder holder) {
        // With a null parent, the layout_ attributes on the XML root are not applied, and ListView
        // supplies default layout params when it adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_switch, null);
        TextView title = view.findViewById(R.id.list_item_title);
        TextView subtitle = view.findViewById(R.id.list_item_subtitle);
        SwitchCompat toggle = view.findViewById(R.id.list_item_switch);
        // The badge is cached in the holder, but getView never changes it.
        ImageView badge = view.findViewById(R.id.new_feature);
        ImageView icon = view.findViewById(R.id.list_item_image);
        holder.title = title;
        holder.subtitle = subtitle;
        holder.toggle = toggle;
        holder.badge = badge;
        holder.icon = icon;

        // Both views start hidden; getView shows the subtitle only when the item has one and never
        // shows the icon.
        holder.subtitle.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);

        return view;
    }

    private View createSubtitleItem(SettingsListViewHolder holder) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_subtitle, null);

        TextView title = view.findViewById(R.id.title_text);
        TextView subtitle = view.findViewById(R.id.detail_text);
        ImageView icon = view.findViewById(R.id.list_item_image);

        holder.title = title;
        holder.subtitle = subtitle;
        holder.icon = icon;

        return view;
    }

    private View createSectionHeader(SettingsListViewHolder holder) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_section_head, null);
        // Section rows fill only title, and getView reads nothing else for this type.
        holder.title = view.findViewById(R.id.list_section_title);

        return view;
    }
}
