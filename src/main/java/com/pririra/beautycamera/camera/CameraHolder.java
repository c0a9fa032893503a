/*
 * Keeps one process-wide record of the device's cameras and opens at most one at a time. The
 * constructor lists the cameras once and notes the first back-facing and first front-facing ids.
 * open reuses the device when the same id is asked for again, reconnecting and reapplying its
 * saved Parameters; for a different id it releases the current one first. release either stops the
 * preview and posts a delayed RELEASE_CAMERA message to a handler on its own thread, or releases
 * the device at once after the deadline. Every open and release records the caller's stack into a
 * short static history, which is logged on a double open.
 */
package com.pririra.beautycamera.camera;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dralavia.beautyselfiecamera.camera.CaptureResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraHolder {

    private static final String TAG = "CameraHolder";

    private final int cameraCount;
    private int backCameraId = -1;
    private int frontCameraId = -1;
    private int currentCameraId = -1;
    private final CameraInfo[] cameraInfos;
    private Parameters parameters;
    private final Handler handler;
    private CameraProxy cameraDevice;
    /**
     * Time in milliseconds before which release only stops the preview and defers the real
     * release; open resets it to 0.
     */
    private long releaseDeadline;
    boolean opened;

    /**
     * Keeps at most 11 records. Once the list holds more than 10, the oldest is dropped before the
     * new one is added, so a full list stays at 11.
     */
    private static synchronized void recordState(int id, CaptureResult device) {
        CameraStateRecord info = new CameraStateRecord();
        info.time = System.currentTimeMillis();
        info.cameraId = id;
        if (device == null) {
            info.device = "(null)";
        } else {
            info.device = device.toString();
        }
        StackTraceElement[] frames = Thread.currentThread().getStackTrace();
        info.stack = new String[frames.length];
        for (int i = 0; i < frames.length; ++i) {
            info.stack[i] = frames[i].toString();
        }

        if (stateHistory.size() > 10) {
            stateHistory.remove(0);
        }
        stateHistory.add(info);
    }

    /**
     * Logs newest first: each record's time, camera id, device and full captured stack.
     */
    private static synchronized void dumpStateHistory() {
        for (int i = stateHistory.size() - 1; i >= 0; i--) {
            CameraStateRecord r = stateHistory.get(i);
            Log.d(TAG, "State " + i
                    + " at " + dateFormat.format(new Date(r.time)));
            Log.d(TAG, "mCameraId = " + r.cameraId
                    + ", mCameraDevice = " + r.device);
            Log.d(TAG, "Stack:");
            for (int j = 0; j < r.stack.length; ++j) {
                Log.d(TAG, "  " + r.stack[j]);
            }
        }
    }

    private static ArrayList<CameraStateRecord> stateHistory = new ArrayList<>();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    static final int RELEASE_CAMERA = 1;

    private static CameraHolder instance;
    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
                instance = new CameraHolder();
        }
        return instance;
    }

    private static CameraInfo[] cachedCameraInfos;
    private static CameraProxy[] cachedCameras;

    private CameraHolder() {
        HandlerThread ht = new HandlerThread("CameraHolder");
        ht.start();
        // The release handler runs on its own HandlerThread named "CameraHolder", not on the
        // caller's thread.
        handler = new CameraStateHandler(this, ht.getLooper());

        if (cachedCameraInfos != null) {
            cameraCount = cachedCameraInfos.length;
            cameraInfos = cachedCameraInfos;
        } else {
            cameraCount = Camera.getNumberOfCameras();
            cameraInfos = new CameraInfo[cameraCount];
            for (int i = 0; i < cameraCount; i++) {
                cameraInfos[i] = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfos[i]);
            }
        }

        // Keeps only the first match of each facing. With cameras facing back, front, back, the
        // ids become 0 and 1, and camera 2 is never chosen.
        for (int i = 0; i < cameraCount; i++) {
            if (backCameraId == -1
                    && cameraInfos[i].facing == CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            } else if (frontCameraId == -1
                    && cameraInfos[i].facing == CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            }
        }
    }

    public int getCameraCount() {
        return cameraCount;
    }

    /**
     * Returns the internal array itself, so any change a caller makes is seen here.
     */
    public CameraInfo[] getCameraInfos() {
        return cameraInfos;
    }

    public synchronized CameraProxy open(int cameraId) throws CameraException {
        recordState(cameraId, this.cameraDevice);
        // A second open without a release is only logged along with the history; opening still
        // goes ahead.
        if (opened) {
            Log.e(TAG, "double open");
            dumpStateHistory();
        }

        if (cameraDevice != null && currentCameraId != cameraId) {
            cameraDevice.release();
            cameraDevice = null;
            currentCameraId = -1;
        }
        if (cameraDevice == null) {
            try {
                Log.v(TAG, "open camera " + cameraId);
                if (cachedCameraInfos == null) {
                    cameraDevice = CameraManager.getInstance().openCamera(cameraId);
                } else {
                    // Cached infos without cached devices count as a connect failure and surface
                    // as CameraException.
                    if (cachedCameras == null)
                        throw new RuntimeException();
                    cameraDevice = cachedCameras[cameraId];
                }
                currentCameraId = cameraId;
            } catch (RuntimeException e) {
                Log.e(TAG, "fail to connect Camera", e);
                throw new CameraException(e);
            }
            // Parameters are fetched once per fresh open and reapplied after every reconnect of
            // that same device.
            parameters = cameraDevice.getParameters();
        } else {
            try {
                cameraDevice.reconnect();
            } catch (IOException e) {
                Log.e(TAG, "reconnect failed.");
                throw new CameraException(e);
            }
            cameraDevice.setParameters(parameters);
        }

        opened = true;
        // Cancels any pending deferred release, so it cannot close the camera just handed out.
        handler.removeMessages(RELEASE_CAMERA);
        releaseDeadline = 0;

        return cameraDevice;
    }

    public synchronized void release() {
        recordState(this.currentCameraId, this.cameraDevice);
        if (cameraDevice != null) {
            long now = System.currentTimeMillis();
            // Before the deadline, only the preview stops and the release message is posted for
            // the remaining time; a deadline 300 ms away gives a 300 ms delay.
            if (now < releaseDeadline) {
                if (opened) {
                    opened = false;
                    cameraDevice.stopPreview();
                }

                handler.sendEmptyMessageDelayed(
                        RELEASE_CAMERA, releaseDeadline - now);
            } else {
                opened = false;
                cameraDevice.release();
                cameraDevice = null;
                parameters = null;
                currentCameraId = -1;
            }
        }
    }

    public boolean hasBackCamera() {
        return backCameraId != -1;
    }

    public int getCurrentCameraId() {
        return currentCameraId;
    }

    /**
     * Returns -1 when no front-facing camera was found.
     */
    public int getFrontCameraId() {
        return frontCameraId;
    }
}
