package com.pririra.beautycamera.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the dialog and the clicked position to the listener. This class neither dismisses the
 * dialog nor updates selectedIndex.
 */
class DateFormatItemClickListener implements AdapterView.OnItemClickListener {
    final DateFormatDialog owner;

    DateFormatItemClickListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(owner.listener != null) {
            owner.listener.onClick(owner, i);
        }
    }
}
