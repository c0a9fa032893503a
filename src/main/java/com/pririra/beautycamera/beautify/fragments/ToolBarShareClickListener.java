/*
 * Sends share-button taps to the hosting activity, which must implement ToolBarHost. Taps that
 * arrive while the fragment has no activity are dropped.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

class ToolBarShareClickListener implements android.view.View.OnClickListener {
    final ToolBarFragment toolBarFragment;

    ToolBarShareClickListener(ToolBarFragment toolBarFragment) {
        this.toolBarFragment = toolBarFragment;
    }

    @Override public void onClick(View v) {
        if (toolBarFragment.getActivity() != null) {
            ((ToolBarHost) toolBarFragment.getActivity()).onShareClicked();
        }
    }
}
