/*
 * Flash choices that CameraPreview.setFlashMode maps to Camera.Parameters flash constants.
 */
package com.pririra.beautycamera.camera;

public enum FlashMode {
	OFF,
	AUTO,
	ON,
	REDEYE;
}
