/*
 * Runs camera commands on the looper thread that CameraManager creates. Each message code posted
 * by CameraProxy becomes one call on the shared manager.camera. Results go back through manager
 * fields: parameters for code 20 and exception for code 2. condition.open() at the end releases
 * the caller blocked in CameraProxy. Any RuntimeException is caught, including wrapped
 * IOExceptions and unknown codes. For codes other than 1, when a camera is present, the camera is
 * then released and camera and proxy are cleared; the error is logged through DebugLog before the
 * condition opens.
 */
package com.pririra.beautycamera.camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.pririra.beautycamera.image.AppContext;
import com.dralavia.rate.DebugLog;

import java.io.IOException;

	class CameraHandler extends Handler {

		/**
		 * State shared with CameraProxy. Fields written here on the handler thread are read by the
		 * caller only after condition.block() returns.
		 */
		final CameraManager manager;

		CameraHandler(CameraManager manager, Looper looper) {
			super(looper);
			this.manager = manager;
		}

		@TargetApi(14)
		private void startFaceDetection() {
			manager.camera.startFaceDetection();
		}

		@TargetApi(14)
		private void stopFaceDetection() {
			manager.camera.stopFaceDetection();
		}

		@TargetApi(14)
		private void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
			manager.camera.setFaceDetectionListener(listener);
		}

		@TargetApi(11)
		private void setPreviewTexture(Object object) {
			// The IOException is rethrown unchecked so that the catch in handleMessage treats it
			// like any other camera failure.
			try {
				manager.camera.setPreviewTexture((SurfaceTexture) object);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@TargetApi(17)
		private void enableShutterSound(boolean enabled) {
			manager.camera.enableShutterSound(enabled);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// Cases that return do not open the condition; those messages are not waited on
				switch (msg.what) {
				case 1:
					manager.camera.release();
					manager.camera = null;
					manager.proxy = null;
					break;

				case 2:
					// Cleared first so that CameraProxy.reconnect rethrows only a failure from
					// this reconnect, not one left from an earlier call.
					manager.exception = null;
					try {
						manager.camera.reconnect();
					} catch (IOException e) {
						manager.exception = e;
					}
					break;

				case 3:
					manager.camera.unlock();
					break;

				case 4:
					manager.camera.lock();
					break;

				case 5:
					setPreviewTexture(msg.obj);
					return;

				case 6:
					manager.camera.startPreview();
					return;

				case 7:
					manager.camera.stopPreview();
					break;

				case 8:
					manager.camera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) msg.obj);
					break;

				case 9:
					manager.camera.addCallbackBuffer((byte[]) msg.obj);
					break;

				case 10:
					manager.camera.autoFocus((Camera.AutoFocusCallback) msg.obj);
					break;

				case 11:
					if (manager.camera != null) {
						manager.camera.cancelAutoFocus();
						break;
					}
					return;

				case 12:
					manager.applyAutoFocusMoveCallback(manager.camera, msg.obj);
					break;

				case 13:
					manager.camera.setDisplayOrientation(msg.arg1);
					break;

				case 14:
					manager.camera.setZoomChangeListener((Camera.OnZoomChangeListener) msg.obj);
					break;

				case 15:
					setFaceDetectionListener((Camera.FaceDetectionListener) msg.obj);
					break;

				case 16:
					startFaceDetection();
					break;

				case 17:
					stopFaceDetection();
					break;

				case 18:
					manager.camera.setErrorCallback((Camera.ErrorCallback) msg.obj);
					break;

				case 19:
					manager.camera.setParameters((Camera.Parameters) msg.obj);
					break;

				case 20:
					// The result is parked in manager.parameters; CameraProxy.getParameters reads
					// it after block() and then nulls the field.
					manager.parameters = manager.camera.getParameters();
					break;

				case 21:

					manager.camera.setParameters((Camera.Parameters) msg.obj);
					return;

				case 22:
					break;

				case 23:
					try {
						manager.camera.setPreviewDisplay((SurfaceHolder) msg.obj);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
					return;

				case 24:
					manager.camera.setPreviewCallback((Camera.PreviewCallback) msg.obj);
					break;

				case 25:
					// An arg1 of 1 enables the sound; any other value disables it.
					enableShutterSound(msg.arg1 == 1);
					break;

				default:
					throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
				}
			} catch (RuntimeException e) {

				// Code 1 is excluded because its failure came from release itself, which is not
				// retried here.
				if (msg.what != 1 && manager.camera != null) {

					try {

						manager.camera.release();
					} catch (Exception e1) {
						Log.e("CameraManager", "Fail to release the camera.");
					}
					manager.camera = null;
					manager.proxy = null;
				}
				DebugLog log = new DebugLog(
						AppContext.getInstance().getContext());
				log.logError(e, false);

			}
			// Reached after each break and after any caught exception, waking the caller in
			// CameraProxy.
			manager.condition.open();

		}
	};
