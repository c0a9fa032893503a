/*
 * Drives ErrorHandler's dialog for two error codes and checks which callback fires and what
 * reaches LogIntentService and the mail activity. showError builds an activity and returns the
 * dialog Robolectric saw last. runLogService drains the service intents queued on the application
 * and runs each one synchronously, which is how a report's mail intent gets started. Callback
 * calls collect in one string, which starts empty for each test because JUnit makes a new instance
 * per test method.
 */
package com.pririra.beautycamera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.dialog.ErrorCallback;
import com.pririra.beautycamera.dialog.ErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * ErrorHandler's dialog, and the report that its Report button sends through LogIntentService.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends its name, so equality with "confirmed" proves onConfirmed ran exactly
     * once and onCancelled never did; two calls would give "confirmedconfirmed".
     */
    private final StringBuilder calls = new StringBuilder();
    private final ErrorCallback callback = new ErrorCallback() {
        @Override
        public void onConfirmed() {
            calls.append("confirmed");
        }

        @Override
        public void onCancelled() {
            calls.append("cancelled");
        }
    };

    private AlertDialog showError(int code) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ErrorHandler(activity).handleError(code, callback);
        // Taking the latest recorded dialog only works if handleError showed it synchronously.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the service for every intent sent to it so far, in order. */
    private void runLogService() {
        // Each call takes one queued intent and returns null once the queue is empty, which ends
        // the loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(LogIntentService.class.getName(), intent.getComponent().getClassName());
            // onHandleIntent runs directly on the test thread, so any activity the service starts
            // is recorded before the next intent is taken.
            Robolectric.buildService(LogIntentService.class, intent).create().get().onHandleIntent(intent);
        }
    }

    @Test
    public void reportSendsOneMailWithTheCodeAndTheLog() {
        AlertDialog dialog = showError(1301);
        assertEquals(app.getString(R.string.report),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Work queued when the dialog is shown is run here, and it must start no mail before
        // Report is pressed.
        runLogService();
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click handling and dismissal that the button posted,
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirmed", calls.toString());
        assertFalse(dialog.isShowing());
        runLogService();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(app.getString(R.string.error_report_subject, 1301), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Error code 1301"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherCodesCanOnlyBeDismissed() {
        AlertDialog dialog = showError(1205);
        // For 1205 the negative button is hidden, so the positive button is the only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirmed", calls.toString());
        // An empty service queue shows that nothing is reported for this code.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
