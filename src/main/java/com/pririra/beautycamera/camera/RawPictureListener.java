/*
 * Raw-picture callback held by CameraPreview; its onPictureTaken ignores the data.
 */
package com.pririra.beautycamera.camera;

import android.hardware.Camera;

class RawPictureListener implements Camera.PictureCallback {

	final CameraPreview owner;

	RawPictureListener(final CameraPreview owner) {
		this.owner = owner;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {

	}
}
