package com.pririra.beautycamera.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands an image back to the app that started the activity for a result (the Messenger reply)
 * and closes the activity.
 */
public class ShareUtil {

    public static void shareImage(Activity activity, Uri uri, String type) {
        Intent result = new Intent();
        result.setDataAndType(uri, type);
        result.putExtra(Intent.EXTRA_STREAM, uri);
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
