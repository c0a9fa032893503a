package com.pririra.beautycamera;

import com.pririra.beautycamera.listener.SoftInputVisibilityListener;

/**
 * Hidden is handled the same as in EditorActionListener, but a shown keyboard calls
 * onBottomKeyboardShown.
 */
class ActivityBottomListener implements SoftInputVisibilityListener {
    final BeautyCameraActivity activity;

    ActivityBottomListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftInputHidden() {
        activity.onKeyboardHidden();
    }

    @Override
    public void onSoftInputShown() {
        activity.onBottomKeyboardShown();
    }

}
