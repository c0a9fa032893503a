/*
 * Feeds the single-choice dialog's list. Each row shows one string and a checkbox that is ticked
 * only for the owner dialog's selectedIndex, and rows are reused through a ViewHolder tag.
 */
package com.pririra.beautycamera.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pririra.beautycamera.R;

import java.util.ArrayList;

class SingleChoiceAdapter extends BaseAdapter {
    final SingleChoiceDialog owner;

    private ArrayList<String> items;
    private Context context;

    public SingleChoiceAdapter(SingleChoiceDialog dialog, ArrayList items, Context context) {
        super();

        this.owner = dialog;
        this.items = items;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the ListView shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only new rows are inflated and looked up; recycled rows take their views from the tag
        // set here.
        if(view == null) {
            view=LayoutInflater.from(context).inflate(R.layout.date_format_list_item, null);

            TextView titleV = view.findViewById(R.id.list_item_title);
            CheckBox checkBox = view.findViewById(R.id.list_item_checkbox);

            holder = new ViewHolder(this);
            holder.titleView = titleV;
            holder.checkBox = checkBox;
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        String item = items.get(position);
        holder.titleView.setText(item);
        // selectedIndex is read from the dialog on every bind, so rebinding reflects a changed
        // selection; with index 2, only the third row is ticked.
        holder.checkBox.setChecked(position == owner.selectedIndex);

        return view;
    }
}
