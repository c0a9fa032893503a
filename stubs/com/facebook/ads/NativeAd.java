// Stand-in for Audience Network's NativeAd. There is no ad server: loadAd() reports "no fill" to
// the listener's onError, posted on the main thread, unless a test has called setTestAd; never
// after destroy(). registerViewForInteraction(View) makes clicks on the view reach the listener's
// onAdClicked. The stand-in has no cover image and downloadAndDisplayImage shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad, Runnable, View.OnClickListener {
    private static String testTitle;
    private static String testBody;
    private static String testCallToAction;
    private static String testIconUrl;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean destroyed;
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    /**
     * Test hook: loads after this call deliver an ad with these texts and icon URL; a null title
     * brings back "no fill".
     */
    public static void setTestAd(String title, String body, String callToAction, String iconUrl) {
        testTitle = title;
        testBody = body;
        testCallToAction = callToAction;
        testIconUrl = iconUrl;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(this);
    }

    @Override
    public void run() {
        if (destroyed || listener == null) {
            return;
        }
        if (testTitle == null) {
            listener.onError(this, new AdError("No fill"));
            return;
        }
        title = testTitle;
        body = testBody;
        callToAction = testCallToAction;
        icon = testIconUrl == null ? null : new Image(testIconUrl);
        listener.onAdLoaded(this);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacks(this);
        unregisterView();
    }

    public Image getAdIcon() {
        return icon;
    }

    /** No cover image: the stand-in has none. */
    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(this);
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    /** Shows nothing: the stand-in downloads no images. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    /** An ad image: getUrl() is where it can be downloaded. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
