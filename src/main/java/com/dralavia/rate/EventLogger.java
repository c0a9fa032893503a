package com.dralavia.rate;

import android.util.Log;

/**
 * Static event log of user actions and camera steps; it writes to the system log only.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void logEvent(String event) {
        Log.d(TAG, "Event: " + event);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
