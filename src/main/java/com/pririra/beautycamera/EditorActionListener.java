package com.pririra.beautycamera;

import com.pririra.beautycamera.listener.SoftInputVisibilityListener;

/**
 * Forwards keyboard visibility to the activity. A shown keyboard calls onKeyboardShown.
 */
class EditorActionListener implements SoftInputVisibilityListener {
    final BeautyCameraActivity activity;

    EditorActionListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftInputHidden() {
        activity.onKeyboardHidden();
    }

    @Override
    public void onSoftInputShown() {
        activity.onKeyboardShown();
    }
}
