/*
 * Checked wrapper for the failure behind a failed camera open or reconnect.
 */
package com.pririra.beautycamera.camera;

public class CameraException extends Exception {
    public CameraException(Throwable cause) {
        super(cause);
    }
}
