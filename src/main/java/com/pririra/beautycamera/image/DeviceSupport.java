package com.pririra.beautycamera.image;

public class DeviceSupport {
    /** Whether the camera offers skin smoothing; a device found too slow may turn it off. */
    public static boolean smoothSupported = true;
}
