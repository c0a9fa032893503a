/*
 * List item handler that passes any tap on the version row to SettingActivity.onVersionTapped,
 * ignoring position and id.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

class VersionClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    VersionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onVersionTapped();
    }
}
