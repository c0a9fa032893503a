package com.pririra.beautycamera.image;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends a saved image to one app, or to the app the user picks. When the chosen app is not
 * installed, the image goes to the chooser of all apps instead.
 */
public class Image {
    /** The result of an Instagram share comes back under this request code. */
    public static final int REQUEST_SHARE_INSTAGRAM = 4;

    private static final String INSTAGRAM = "com.instagram.android";
    private static final String MESSENGER = "com.facebook.orca";
    private static final String WECHAT = "com.tencent.mm";

    public static void shareToAll(Activity activity, Uri uri, String type) {
        activity.startActivity(Intent.createChooser(buildSendIntent(uri, type), null));
    }

    public static void shareToPackage(Activity activity, String packageName, Uri uri, String type) {
        Intent intent = buildSendIntent(uri, type);
        intent.setPackage(packageName);
        start(activity, intent, uri, type, INSTAGRAM.equals(packageName) ? REQUEST_SHARE_INSTAGRAM : -1);
    }

    public static void shareToMessenger(Activity activity, Uri uri, String type) {
        shareToPackage(activity, MESSENGER, uri, type);
    }

    public static void shareToWeChat(Activity activity, Uri uri, String type) {
        shareToComponent(activity, "com.tencent.mm.ui.tools.ShareImgUI", uri, type);
    }

    public static void shareToWeChatMoments(Activity activity, Uri uri, String type) {
        shareToComponent(activity, "com.tencent.mm.ui.tools.ShareToTimeLineUI", uri, type);
    }

    /** Only mail apps are offered, as only they handle mailto. */
    public static void shareToEmail(Activity activity, Uri uri, String type) {
        Intent intent = buildSendIntent(uri, type);
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        start(activity, intent, uri, type, -1);
    }

    private static void shareToComponent(Activity activity, String className, Uri uri, String type) {
        Intent intent = buildSendIntent(uri, type);
        intent.setComponent(new ComponentName(WECHAT, className));
        start(activity, intent, uri, type, -1);
    }

    private static void start(Activity activity, Intent intent, Uri uri, String type, int requestCode) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            shareToAll(activity, uri, type);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static Intent buildSendIntent(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }
}
