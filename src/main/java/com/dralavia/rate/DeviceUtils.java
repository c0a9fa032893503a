package com.dralavia.rate;

import android.hardware.Camera;

public class DeviceUtils {

    /**
     * The app's own camera screen needs a camera; a device without one uses the system camera.
     */
    public static boolean isSupportedDevice() {
        return Camera.getNumberOfCameras() > 0;
    }
}
