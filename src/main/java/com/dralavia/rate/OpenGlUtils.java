/*
 * Reports whether the device's configuration declares OpenGL ES 2.0 or later, using the version
 * the activity manager publishes.
 */
package com.dralavia.rate;

import android.app.ActivityManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class OpenGlUtils {

    public static boolean isGles20Supported(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor in the lower,
        // so 0x20000 is 2.0 and 0x30001 (3.1) also passes; a null configuration counts as
        // unsupported.
        return info != null && info.reqGlEsVersion >= 0x20000;
    }
}
