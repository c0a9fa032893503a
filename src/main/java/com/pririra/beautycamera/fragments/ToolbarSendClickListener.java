/*
 * Forwards a click to onSendClick of the hosting activity, which must implement ToolbarHost;
 * clicks while detached are ignored.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;

class ToolbarSendClickListener implements View.OnClickListener {
    final ToolbarFragment fragment;

    ToolbarSendClickListener(ToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            ((ToolbarHost) fragment.getActivity()).onSendClick();
        }
    }
}
