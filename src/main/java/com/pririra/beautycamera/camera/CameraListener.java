/*
 * Empty interface; CameraPreview keeps a field of this type, initially null.
 */
package com.pririra.beautycamera.camera;

public interface CameraListener {
}
