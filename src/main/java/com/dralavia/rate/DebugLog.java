package com.dralavia.rate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pririra.beautycamera.service.LogIntentService;

/**
 * The app's debug log: each line goes to the system log and, through LogIntentService, to the
 * log that error reports carry.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";
    private final Context context;

    /**
     * Activities build their logger in a field initializer, before they have a base context, so
     * the context is only used when a line is sent.
     */
    public DebugLog(Context context) {
        this.context = context;
    }

    public void log(String message) {
        Log.d(TAG, message);
        send(new Intent("com.pririra.beautycamera.log.write").putExtra("log_content", message));
    }

    public void logError(Exception e, boolean fatal) {
        log((fatal ? "Fatal: " : "Error: ") + Log.getStackTraceString(e));
    }

    /**
     * Writes the error code into the log; the report itself goes only when the user asks for it
     * (ErrorReporter).
     */
    public void recordError(int errorCode) {
        log("Error code " + errorCode);
    }

    private void send(Intent intent) {
        try {
            intent.setClass(context, LogIntentService.class);
            context.startService(intent);
        } catch (RuntimeException e) {
            // Starting a service can be refused, e.g. while the app is in the background.
            Log.w(TAG, "Log service not started", e);
        }
    }
}
