package com.dralavia.rate;

import android.app.AlertDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

public class AlertHelper {

    /**
     * Shows the message in a dialog with an OK button, unless the screen has gone meanwhile.
     */
    public static void showMessage(WeakReference<Context> contextRef, String message) {
        Context context = contextRef.get();
        if (context != null) {
            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
