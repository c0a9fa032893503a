package com.pririra.beautycamera.image;

import android.os.Build;

public class StoragePermission {

    /** Storage access is a runtime permission from Android 6.0 on. */
    public static boolean isNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
