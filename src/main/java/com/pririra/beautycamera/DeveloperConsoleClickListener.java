/*
 * List item handler that opens SettingActivity's developer console for any clicked row; position
 * and id are ignored.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.widget.AdapterView;

class DeveloperConsoleClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    DeveloperConsoleClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openDeveloperConsole();
    }
}
