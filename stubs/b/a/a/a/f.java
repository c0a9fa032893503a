// Stand-in for the name that ProGuard gave to Fabric (io.fabric.sdk.android.Fabric): j() is
// isInitialized(), a(Context, Kit...) is with(...). Crash reporting records nothing; it only
// remembers that it was set up.
package b.a.a.a;

import android.content.Context;

public final class f {
    private static boolean initialized;

    public static boolean j() {
        return initialized;
    }

    public static void a(Context context, Object... kits) {
        initialized = true;
    }
}
