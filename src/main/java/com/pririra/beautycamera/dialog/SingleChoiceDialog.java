/*
 * A transparent dialog that lists string choices with the current one checked. It takes its title
 * from the label stored on TransparentDialog and hands clicks to the caller's OnClickListener.
 */
package com.pririra.beautycamera.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pririra.beautycamera.R;

import java.util.ArrayList;

public class SingleChoiceDialog extends TransparentDialog {
    private ListView listView;

    private ArrayList<String> items;
    /**
     * Package-visible so the adapter can tick the matching row and the item click listener can
     * reach the callback.
     */
    int selectedIndex;
    DialogInterface.OnClickListener listener;

    public SingleChoiceDialog(Context context, String [] items, int selectedIndex, DialogInterface.OnClickListener listener) {
        super(context);

        // The array is copied into a list once, so later changes to the caller's array do not
        // reach the dialog.
        ArrayList<String> tmpItems = new ArrayList<String>();
        for(String item : items) {
            tmpItems.add(item);
        }

        this.items = tmpItems;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_format_dialog);
        setupViews();
    }

    private void setupViews() {
        setupTitle();
        setupList();
    }

    private void setupTitle() {
        TextView titleView = findViewById(R.id.dialog_title);
        // The label is read only here, so calling setLabel after the dialog is created does not
        // change the title.
        titleView.setText(getLabel());
    }

    private void setupList() {
        listView = findViewById(R.id.date_fomat_list);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, items, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SingleChoiceItemClickListener(this));
        listView.setSelection(selectedIndex);
    }
}
