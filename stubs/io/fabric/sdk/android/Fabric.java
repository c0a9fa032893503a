// Stand-in for Fabric (io.fabric.sdk.android.Fabric): isInitialized() and with(Context, kits...).
// Crash reporting records nothing; it only remembers that it was set up.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void with(Context context, Object... kits) {
        initialized = true;
    }
}
