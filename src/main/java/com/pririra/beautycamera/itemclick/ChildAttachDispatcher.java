package com.pririra.beautycamera.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChildAttachDispatcher implements RecyclerView.OnChildAttachStateChangeListener {
    final RecyclerItemClickSupport support;

    ChildAttachDispatcher(RecyclerItemClickSupport support) {
        this.support = support;
    }

    // Child view attached: hook up the click dispatchers
    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A view gets a dispatcher only if the matching listener was already set when it was attached.
        if (support.itemClickListener != null) {
            view.setOnClickListener(support.clickListener);
        }

        if (support.itemLongClickListener != null) {
            view.setOnLongClickListener(support.longClickListener);
        }
    }

    /**
     * Detaching leaves any listeners set on attach on the view.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
