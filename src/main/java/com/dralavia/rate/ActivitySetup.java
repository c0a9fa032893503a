package com.dralavia.rate;

import android.app.Activity;

public class ActivitySetup {

    /**
     * Installs the app's uncaught-exception handler if nothing has installed it yet.
     */
    public static void apply(Activity activity) {
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof AppExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new AppExceptionHandler(activity.getApplicationContext()));
        }
    }
}
