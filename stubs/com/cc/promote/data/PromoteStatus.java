// Stand-in for the promotion SDK's request status: the time (epoch ms) before which the app need
// not ask for promotions again, kept in the SDK's preferences.
package com.cc.promote.data;

import android.content.Context;

public class PromoteStatus {
    static final String PREFS = "promote";
    static final String NEXT_REQUEST_TIME = "next_request_time";

    public static long getNextRequestTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(NEXT_REQUEST_TIME, 0);
    }

    public static void setNextRequestTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(NEXT_REQUEST_TIME, time).apply();
    }
}
