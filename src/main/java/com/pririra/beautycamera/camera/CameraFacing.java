package com.pririra.beautycamera.camera;

import android.hardware.Camera;

public enum CameraFacing {
	/**
	 * Back facing camera.
	 */
	BACK_CAMERA(Camera.CameraInfo.CAMERA_FACING_BACK),

	/**
	 * Front facing camera.
	 */
	FRONT_CAMERA(Camera.CameraInfo.CAMERA_FACING_FRONT),

	/**
	 * Unknown camera.
	 */
	UNKNOWN(3);

	private final int value;

	CameraFacing(int value) {
		this.value = value;
	}

	/**
	 * Get the value of the camera facing.
	 *
	 * @return integer value from [ {@link android.hardware.Camera.CameraInfo#CAMERA_FACING_BACK},{@link android.hardware.Camera.CameraInfo#CAMERA_FACING_FRONT}, 3 ].
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Get the camera facing by its integer value.
	 *
	 * @param value Integer value ( [0, 1, 3] ).
	 * @return CameraFacing instance.
	 */
	public static CameraFacing fromValue(int value) {
		// Every value other than the two platform constants maps to UNKNOWN. So fromValue(3),
		// fromValue(2) and fromValue(-1) all give UNKNOWN, and fromValue(getValue()) round-trips
		// for each constant.
		switch (value) {
		case Camera.CameraInfo.CAMERA_FACING_BACK:
			return BACK_CAMERA;
		case Camera.CameraInfo.CAMERA_FACING_FRONT:
			return FRONT_CAMERA;
		default:
			return UNKNOWN;
		}
	}
}
