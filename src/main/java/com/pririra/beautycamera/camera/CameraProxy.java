/*
 * Blocking front end to the camera handler thread. Each method closes manager.condition, posts one
 * message code to CameraHandler and waits until the handler opens the condition. Closing before
 * posting matters because a ConditionVariable stays open, so an earlier open would let block()
 * return at once. Results come back through shared manager fields.
 */
package com.pririra.beautycamera.camera;

import android.hardware.Camera;

import com.dralavia.beautyselfiecamera.camera.CaptureResult;

import java.io.IOException;

public class CameraProxy implements CaptureResult {
	final CameraManager manager;

	CameraProxy(CameraManager manager) {
		this.manager = manager;
	}

	public Camera getCamera() {
		return manager.camera;
	}

	public void release() {
		manager.condition.close();
		manager.handler.sendEmptyMessage(1);
		manager.condition.block();
	}

	public void reconnect() throws IOException {
		manager.condition.close();
		manager.handler.sendEmptyMessage(2);
		manager.condition.block();
		// Set by the handler when reconnect failed, and rethrown here on the caller's thread.
		if (manager.exception != null) {
			throw manager.exception;
		}
	}

	public void stopPreview() {
		manager.condition.close();
		manager.handler.sendEmptyMessage(7);
		manager.condition.block();
	}

	public void autoFocus(Camera.AutoFocusCallback cb) {
		manager.condition.close();
		manager.handler.obtainMessage(10, cb).sendToTarget();
		manager.condition.block();
	}

	public void cancelAutoFocus() {
		manager.condition.close();
		manager.handler.sendEmptyMessage(11);
		manager.condition.block();
	}

	public void setDisplayOrientation(int degree) {
		manager.condition.close();
		manager.handler.obtainMessage(13, degree, 0).sendToTarget();
		manager.condition.block();
	}

	public Camera.Parameters getParameters() {
		manager.condition.close();
		manager.handler.sendEmptyMessage(20);
		manager.condition.block();
		Camera.Parameters params = manager.parameters;
		// Cleared so that a later call cannot return this stale object.
		manager.parameters = null;
		return params;
	}

	public void setParameters(Camera.Parameters parameters) {

		manager.condition.close();
		manager.handler.obtainMessage(19, parameters).sendToTarget();
		manager.condition.block();
	}

}
