package com.pririra.beautycamera.itemclick;

import android.support.v7.widget.du;
import android.view.View;

class ChildAttachDispatcher implements du {
    final RecyclerItemClickSupport support;

    ChildAttachDispatcher(RecyclerItemClickSupport support) {
        this.support = support;
    }

    // Child view attached: hook up the click dispatchers
    @Override
    public void a(View view) {
        // A view gets a dispatcher only if the matching listener was already set when a(view) ran.
        if (support.itemClickListener != null) {
            view.setOnClickListener(support.clickListener);
        }

        if (support.itemLongClickListener != null) {
            view.setOnLongClickListener(support.longClickListener);
        }
    }

    /**
     * b leaves any listeners set by a(view) on the view.
     */
    @Override
    public void b(View view) {

    }
}
