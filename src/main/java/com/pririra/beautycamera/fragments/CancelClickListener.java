/*
 * Forwards a click to onCancel of the hosting activity, which must implement ConfirmBarHost;
 * clicks while detached are ignored.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmBarFragment fragment;

    CancelClickListener(ConfirmBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            ((ConfirmBarHost) fragment.getActivity()).onCancel();
        }
    }
}
