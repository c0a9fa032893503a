/*
 * Process-wide singleton that owns the open Camera and a HandlerThread whose CameraHandler runs
 * camera calls. CameraProxy and CameraHandler share the condition, camera, proxy, exception and
 * parameters fields. A proxy closes condition, posts a message and blocks until the handler opens
 * it.
 */
package com.pririra.beautycamera.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;

public class CameraManager {
	private static CameraManager instance = new CameraManager();

	ConditionVariable condition = new ConditionVariable();
	Handler handler;
	Camera camera;
	CameraProxy proxy;
	IOException exception;
	Camera.Parameters parameters;

	private CameraManager() {
		HandlerThread t = new HandlerThread("Camera Handler Thread");
		t.start();
		handler = new CameraHandler(this, t.getLooper());

	}

	public static CameraManager getInstance() {
		return instance;
	}

	@TargetApi(16)
	final void applyAutoFocusMoveCallback(final Camera camera, final Object object) {
		camera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) object);
	}

	CameraProxy openCamera(int cameraId) {
		// Camera.open runs on the calling thread, not the handler thread. A new proxy replaces any
		// earlier one.
		camera = Camera.open(cameraId);
		if (camera != null) {
			proxy = new CameraProxy(this);
			return proxy;
		} else {
			return null;
		}
	}

}
