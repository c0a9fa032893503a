package com.pririra.beautycamera.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ItemClickDispatcher calls this with the parent, the holder's adapter position, and the
 * clicked view.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, int position, View v);
}
