/*
 * Handles a capture request from another app. If OpenGL ES 2.0 is supported, it stores itself in
 * the static instance, logs analytics events, flags EntryActivity, keeps any
 * MediaStore.EXTRA_OUTPUT uri, and opens either the custom CameraActivity or EntryActivity.
 * Otherwise it shows an error dialog handled by ExitDialogClickListener. Other activities use
 * isSameTask and getOutputUri to find out whether they serve this request and where the result
 * goes.
 */
package com.pririra.beautycamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.camera.CameraHelper;
import com.dralavia.rate.OpenGlUtils;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;

public class CaptureImageActivity extends Activity {

    /**
     * Set only on the supported path, and not cleared here, so it can point to a finished
     * activity; isSameTask checks for that.
     */
    public static CaptureImageActivity instance;

    private Uri outputUri;

    /**
     * True only when the stored instance is not finishing and the caller is non-null and runs in
     * the same task.
     */
    public static boolean isSameTask(Activity callingActivity) {
        return instance != null && !instance.isFinishing() &&
                callingActivity != null && callingActivity.getTaskId() == instance.getTaskId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (OpenGlUtils.isGles20Supported(this)) {
            startCameraFromThirdApp();
        } else {
            showErrorDialog();
        }
    }

    private void startCameraFromThirdApp() {
        instance = this;
        AnalyticsHelper.trackEvent(this, "CaptureFromThirdApp", "", "");
        AnalyticsHelper.trackScreenSecondary(this, "CaptureFromThirdApp");
        AnalyticsHelper.trackDebugEvent(this, "Flow", "CaptureFromThirdApp", "");

        GaPreferences.putBoolean(this, EntryActivity.class.getName(), true);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // outputUri stays null when there are no extras or no EXTRA_OUTPUT, and getOutputUri then
        // returns null.
        if (extras != null) {
            outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }

        // This activity is not finished here, so it stays in the task under the activity it
        // starts, where isSameTask can find it.
        if (CameraHelper.isCustomCameraEnabled()) {
            startActivity(new Intent(this, CameraActivity.class));
        } else {
            startActivity(new Intent(this, EntryActivity.class));
        }
    }

    private void showErrorDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(R.string.alert_title);
        // set dialog message
        alertDialogBuilder.setMessage(R.string.no_opengl20);
        alertDialogBuilder.setPositiveButton(R.string.submit,
                new ExitDialogClickListener(this));
        // An error while building or showing the dialog is only printed, so the activity stays
        // open without it.
        try {
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getOutputUri() {
        return outputUri;
    }
}
