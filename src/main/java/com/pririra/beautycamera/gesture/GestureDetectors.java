/*
 * Picks a detector by SDK level: single-pointer below Eclair, pointer-tracking below Froyo, and
 * scale-aware from Froyo on. Each one is wired to the given listener before it is returned.
 */
package com.pririra.beautycamera.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectors {

    public static TouchGestureDetector create(Context context,
            GestureListener listener) {
        TouchGestureDetector detector;
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new ScaleAwareGestureDetector(context);
        }

        detector.setGestureListener(listener);

        return detector;
    }
}
