package com.dralavia.rate;

import android.app.Activity;
import android.widget.Toast;

import com.pririra.beautycamera.R;

/**
 * Handles a screen whose layout failed to inflate: tells the user and closes the screen.
 */
public class InflateErrorHandler {
    private final Activity activity;

    public InflateErrorHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle() {
        Toast.makeText(activity, R.string.layout_inflate_failed, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
