package com.pririra.beautycamera.developer;

import android.os.Build;

/**
 * Names the device in reports.
 */
public class DeviceClassifier {

    /** Maker and model, e.g. "Google Pixel 8". */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
