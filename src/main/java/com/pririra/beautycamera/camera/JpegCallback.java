/*
 * Receives the JPEG bytes together with the CameraProxy once PictureTakenCallback fires.
 */
package com.pririra.beautycamera.camera;

import com.dralavia.beautyselfiecamera.camera.CaptureResult;

public interface JpegCallback {
	void onJpegCaptured(byte[] data, CaptureResult camera);
}
