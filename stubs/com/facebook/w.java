// Stand-in for the name that ProGuard gave to the Facebook SDK's FacebookSdk: a() is
// isInitialized(), a(Context) is sdkInitialize(Context). It only remembers that it was initialised.
package com.facebook;

import android.content.Context;

public final class w {
    private static boolean initialized;

    public static boolean a() {
        return initialized;
    }

    public static void a(Context context) {
        initialized = true;
    }
}
