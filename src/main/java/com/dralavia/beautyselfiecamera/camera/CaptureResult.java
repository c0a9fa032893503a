package com.dralavia.beautyselfiecamera.camera;

/**
 * The camera device a capture came from, as the capture callbacks and the camera holder's history
 * see it. CameraProxy is one.
 */
public interface CaptureResult {
}
