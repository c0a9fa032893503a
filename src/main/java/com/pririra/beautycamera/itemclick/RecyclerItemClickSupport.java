/*
 * Attaches one shared click support object to a RecyclerView through the view's tag. A child
 * attach listener gives each newly attached child the shared click and long-click dispatchers, and
 * those dispatchers read the listeners kept here.
 */
package com.pririra.beautycamera.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririra.beautycamera.R;

public class RecyclerItemClickSupport {
    final RecyclerView recyclerView;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;
    private RecyclerView.OnChildAttachStateChangeListener attachListener;

    private RecyclerItemClickSupport(RecyclerView recyclerView) {
        clickListener = new ItemClickDispatcher(this);
        longClickListener = new ItemLongClickDispatcher(this);
        attachListener = new ChildAttachDispatcher(this);
        this.recyclerView = recyclerView;
        // The tag lets from() find this instance again, so repeated from() calls on one
        // RecyclerView never register a second attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static RecyclerItemClickSupport from(RecyclerView view) {
        RecyclerItemClickSupport support = (RecyclerItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new RecyclerItemClickSupport(view);
        }

        return support;
    }

    /**
     * Children are wired when they attach, so a listener set after some children attached reaches
     * only the children attached later.
     */
    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }
}
