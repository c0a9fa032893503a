package com.dralavia.rate;

import android.support.v4.app.FragmentActivity;

/**
 * Shows the rate dialog over any screen, in a dialog queue of its own.
 */
public class RateDialogHelper {
    private final FragmentActivity activity;

    public RateDialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show() {
        RateCallback callback = new RateCallback();
        callback.resume();
        new RateDialog(activity, callback).show();
    }
}
