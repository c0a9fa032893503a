/*
 * Launch activity: it starts a background AdLoadTask, then checks for OpenGL ES 2.0 support. If it
 * is supported, it flags EntryActivity in the analytics preferences, opens it and finishes; if
 * not, it stays open behind a dialog whose button is handled by AdDialogClickListener. A new
 * intent delivered to this activity runs the same check again.
 */
package com.pririra.beautycamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dralavia.rate.OpenGlUtils;
import com.dralavia.rate.analytics.GaPreferences;

public class AdActivity extends Activity {

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runStartupTask();
        launchEntryOrFallback();

    }

    private void launchEntryOrFallback() {
        if (OpenGlUtils.isGles20Supported(this)) {
            startEntryActivity();
        } else {
            showNoOpenGlDialog();
        }
    }

    private void startEntryActivity() {
        GaPreferences.putBoolean(this, EntryActivity.class.getName(), true);
        Intent i = new Intent(this, EntryActivity.class);
        startActivity(i);
        // Finishing removes this activity, so Back from EntryActivity does not return here.
        finish();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchEntryOrFallback();
    }

    private void runStartupTask() {
        // Any exception from creating or starting the task is ignored, so launching continues
        // without it.
        try {
            AdLoadTask task = new AdLoadTask(this);
            task.execute();
        } catch (Exception ignore) {

        }
    }

    private void showNoOpenGlDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(R.string.alert_title);
        alertDialogBuilder.setMessage(R.string.no_opengl20);
        alertDialogBuilder.setPositiveButton(R.string.submit,
                new AdDialogClickListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}
