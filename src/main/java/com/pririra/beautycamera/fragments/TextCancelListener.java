/*
 * Forwards a click to onCancel of TextFragment's activity, which must implement ConfirmBarHost;
 * clicks while detached are ignored.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;

class TextCancelListener implements View.OnClickListener {
    final TextFragment fragment;

    TextCancelListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            ((ConfirmBarHost) fragment.getActivity()).onCancel();
        }
    }
}
