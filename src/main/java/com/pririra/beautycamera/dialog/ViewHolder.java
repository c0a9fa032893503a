/*
 * Caches one row's title and checkbox so a reused row skips the view lookups.
 */
package com.pririra.beautycamera.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    final SingleChoiceAdapter owner;

    TextView titleView;
    CheckBox checkBox;

    ViewHolder(SingleChoiceAdapter owner) {
        this.owner = owner;
    }
}
