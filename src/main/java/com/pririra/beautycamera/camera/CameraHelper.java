/*
 * Static helpers turn camera and display orientation into degrees and decide whether the custom
 * camera is enabled on this device. One shared instance also builds image file names from
 * timestamps. getCameraOrientation reads camera info from CameraHolder, and formatFileName
 * serializes access to its TimestampNamer.
 */
package com.pririra.beautycamera.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.AppContext;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.DeviceUtils;

import java.util.Arrays;
import java.util.List;

public class CameraHelper {
    private final TimestampNamer fileNameFormatter;

    public static CameraHelper getInstance() {
        return CameraHelperHolder.instance;
    }


    CameraHelper(final Context context) {
        // The name format comes from the image_file_name_format string resource.
        fileNameFormatter = new TimestampNamer(context.getString(R.string.image_file_name_format));
    }

    /**
     * Checked by isCustomCameraEnabled through containsPrefix, so an entry matches when it starts
     * with Build.MODEL.
     */
    public static final List<String> blockedModels = Arrays.asList("GT-S5301");

    /**
     * An offset of -1 gives 0. Front cameras subtract the offset and back cameras add it. Front
     * orientation 270 with offset 90 gives 180, and back orientation 90 with offset 90 gives 180.
     * cameraId must index CameraHolder's info array.
     */
    public static int getCameraOrientation(int cameraId, int orientationOffset) {
        if (orientationOffset == -1)
            return 0;
        Camera.CameraInfo[] cameraInfos = CameraHolder.getInstance().getCameraInfos();
        Camera.CameraInfo info = cameraInfos[cameraId];
        int rotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            rotation = (info.orientation - orientationOffset + 360) % 360;
        else
            rotation = (info.orientation + orientationOffset) % 360;
        return rotation;
    }


    /**
     * ROTATION_0 and any unlisted value leave the result at 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = 0;

        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {

            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    public static boolean isCustomCameraEnabled() {
        // All three must hold: the device is supported, the model is not blocked, and the
        // CustomCamera preference is set, which defaults to true.
        return DeviceUtils.isSupportedDevice() && !containsPrefix(blockedModels, Build.MODEL) && AppPreferences.getBoolean(AppContext.getInstance().getContext(), "CustomCamera", true);
    }

    // True if any entry of the list starts with the given value
    public static boolean containsPrefix(final List<String> list, final String value) {
        if (list == null || value == null)
            return false;

        for (final String str : list) {
            if (str.startsWith(value))
                return true;
        }
        return false;
    }


    public String formatFileName(long timestamp) {
        // Locking the namer stops concurrent callers from interleaving calls to nextName.
        synchronized (fileNameFormatter) {
            return fileNameFormatter.nextName(timestamp);
        }
    }

}
