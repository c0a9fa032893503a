/*
 * Every view and mail intent goes through start, which adapts it to the caller and handles a
 * missing app.
 */
package com.dralavia.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pririra.beautycamera.R;

/**
 * Opens links and mails in the apps that handle them.
 */
public class LinkUtils {

    public static void open(Context context, String link) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens a new mail to the app's support address.
     */
    public static void mail(Context context, String subject, String text) {
        // SENDTO with a mailto URI offers only mail apps; subject and body go in as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent);
    }

    static void start(Context context, Intent intent) {
        // A non-activity context, such as the application, can only start an activity with the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the intent, the user gets a toast instead of a crash.
            ToastUtils.show(context, context.getString(R.string.no_app_for_link));
        }
    }
}
