package com.dralavia.rate;

import android.content.Context;
import android.content.Intent;

import com.pririra.beautycamera.service.LogIntentService;

/**
 * Sends an error report on the user's request. LogIntentService builds it off the main thread,
 * with the debug log.
 */
public class ErrorReporter {
    private final Context context;

    public ErrorReporter(Context context) {
        this.context = context;
    }

    public void report(int errorCode) {
        context.startService(new Intent(context, LogIntentService.class)
                .setAction("com.pririra.beautycamera.log.send.errorreport")
                .putExtra("ErrorCode", errorCode));
    }
}
