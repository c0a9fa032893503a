/*
 * Shutter callback held by CameraPreview; onShutter has an empty body.
 */
package com.pririra.beautycamera.camera;

import android.hardware.Camera;

class ShutterListener implements Camera.ShutterCallback {
	final CameraPreview owner;

	ShutterListener(final CameraPreview owner) {
		this.owner = owner;
	}

	@Override
	public void onShutter() {

	}
}
