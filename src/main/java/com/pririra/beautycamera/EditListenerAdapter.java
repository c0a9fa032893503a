package com.pririra.beautycamera;

import android.os.Bundle;

import com.pririra.beautycamera.listener.SoftInputResultListener;

class EditListenerAdapter implements SoftInputResultListener {
    final AbstractEditActivity activity;

    EditListenerAdapter(AbstractEditActivity this_) {
        activity = this_;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // 0 and 2 are the InputMethodManager result codes for a shown keyboard
        if (resultCode == 0 || resultCode == 2) {
            activity.inputShown = true;
        } else {
            activity.inputShown = false;
        }
        // inputShown is set before this call, so the activity reads the new state.
        activity.onSoftKeyboardStatusChanged();
    }
}
