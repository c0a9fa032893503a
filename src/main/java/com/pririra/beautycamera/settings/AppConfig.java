package com.pririra.beautycamera.settings;

import com.pririra.beautycamera.camera.CameraFacing;
import com.pririra.beautycamera.camera.entity.CameraProperties;

/**
 * Process-wide state shared between screens, and the error codes of image loading.
 */
public class AppConfig {

    // Load failures; ErrorHandler shows the "open image failed" hint for all of them.
    public static final int ERROR_LOAD_IMAGE = 203;
    public static final int ERROR_LOAD_FAILED = 204;
    public static final int ERROR_NO_BITMAP = 206;
    public static final int ERROR_OPEN_IMAGE = 201;

    /** Camera settings of the live preview; restored by CameraActivity, stored on capture. */
    public static CameraProperties cameraProperties;
    public static CameraFacing cameraFacing = CameraFacing.UNKNOWN;
    public static CameraFacing lastFacing = CameraFacing.UNKNOWN;
    public static PickSource pickSource;

    public static boolean isNewUser;
    public static boolean guideEnabled;
    public static boolean trackSecondary;
    public static boolean animationStopped;
    public static boolean pendingReset;
    public static boolean backFromResult;

    /**
     * Holds the camera that is open now, so a new preview setup can tell whether it changed.
     */
    public static class CameraManager {
        private static Object camera;

        public static synchronized Object getCamera() {
            return camera;
        }

        public static synchronized void setCamera(Object camera) {
            CameraManager.camera = camera;
        }
    }
}
