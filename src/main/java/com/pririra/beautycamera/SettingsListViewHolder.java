/*
 * Caches one settings row's child views so recycled rows skip findViewById; fields missing from a
 * row's layout stay null.
 */
package com.pririra.beautycamera;

import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

class SettingsListViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    SwitchCompat toggle;
    ImageView badge;
    final SettingsListAdapter adapter;

    SettingsListViewHolder(SettingsListAdapter adapter) {
        this.adapter = adapter;
    }
}
