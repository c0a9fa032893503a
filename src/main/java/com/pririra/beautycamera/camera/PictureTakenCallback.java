/*
 * JPEG callback for capture. It clears the owning preview's capturing flag, then passes the data
 * and the preview's current CameraProxy to the JpegCallback.
 */
package com.pririra.beautycamera.camera;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback
{
	final CameraPreview owner;
	final JpegCallback callback;

	PictureTakenCallback(final CameraPreview  owner, final JpegCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onPictureTaken(final byte[] data, final Camera camera) {

		owner.capturing = false;
		callback.onJpegCaptured(data, owner.cameraProxy);
	}
}
