/*
 * Receives long clicks; its return value becomes the long-click handler's consumed flag.
 */
package com.pririra.beautycamera.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(RecyclerView parent, int position, View v);
}
