package com.dralavia.rate;

import android.content.Context;
import android.util.Log;

/**
 * The app's uncaught-exception handler: logs the failure, then hands it on to the handler that
 * was the default before this one was installed.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public AppExceptionHandler(Context context) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("AppExceptionHandler", "Uncaught exception in " + thread.getName(), e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
