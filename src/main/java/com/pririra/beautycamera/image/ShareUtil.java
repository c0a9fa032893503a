package com.pririra.beautycamera.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands an image back to the app that started the activity for a result (the Messenger reply)
 * and closes the activity.
 */
public class ShareUtil {
    private static final String EXTRA_THREAD_TOKEN = "com.facebook.orca.extra.THREAD_TOKEN";
    private static final String EXTRA_PROTOCOL_VERSION = "com.facebook.orca.extra.PROTOCOL_VERSION";

    public static void shareImage(Activity activity, Uri uri, String type) {
        Intent result = new Intent();
        result.setDataAndType(uri, type);
        result.putExtra(Intent.EXTRA_STREAM, uri);
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Messenger's request carries its thread and protocol; the reply hands them back.
        Intent request = activity.getIntent();
        result.putExtra(EXTRA_THREAD_TOKEN, request.getStringExtra(EXTRA_THREAD_TOKEN));
        result.putExtra(EXTRA_PROTOCOL_VERSION, request.getIntExtra(EXTRA_PROTOCOL_VERSION, 0));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
