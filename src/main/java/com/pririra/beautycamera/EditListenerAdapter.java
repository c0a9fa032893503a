package com.pririra.beautycamera;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.pririra.beautycamera.listener.SoftInputResultListener;

class EditListenerAdapter implements SoftInputResultListener {
    final AbstractEditActivity activity;

    EditListenerAdapter(AbstractEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // the InputMethodManager result codes for a shown keyboard
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN
                || resultCode == InputMethodManager.RESULT_SHOWN) {
            activity.inputShown = true;
        } else {
            activity.inputShown = false;
        }
        // inputShown is set before this call, so the activity reads the new state.
        activity.onSoftKeyboardStatusChanged();
    }
}
