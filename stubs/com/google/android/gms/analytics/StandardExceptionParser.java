// Stand-in for Google Analytics' StandardExceptionParser: describes an exception as its class and
// message followed by the thread name in braces.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable throwable) {
        return throwable + " {" + threadName + "}";
    }
}
