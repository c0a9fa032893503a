/*
 * Forwards a row click to the dialog's listener with the dialog and the row position; it neither
 * changes selectedIndex nor dismisses the dialog.
 */
package com.pririra.beautycamera.dialog;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final SingleChoiceDialog owner;

    SingleChoiceItemClickListener(SingleChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(owner.listener != null) {
            owner.listener.onClick(owner, position);
        }
    }
}
