// Stand-in for the Facebook SDK's FacebookSdk: isInitialized() and sdkInitialize(Context). It only
// remembers that it was initialised.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
