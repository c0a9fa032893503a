package com.dralavia.rate;

import android.app.Activity;
import android.content.Intent;

import com.pririra.beautycamera.R;

/**
 * The settings page's mail and share choosers.
 */
public class AppDialogs {
    private final Activity activity;

    public AppDialogs(Activity activity) {
        this.activity = activity;
    }

    /**
     * The Feedback row: a mail to support, with the app version and the device filled in.
     */
    public void sendFeedback() {
        LinkUtils.mail(activity, activity.getString(R.string.feedback_subject,
                activity.getString(R.string.app_name)), "\n\n" + AppVersion.describe(activity));
    }

    /**
     * The Share row: recommends the app, with its store link, through the share chooser.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        LinkUtils.start(activity, Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }
}
