// Stand-in for the name that ProGuard gave to Audience Network's NativeAd. There is no ad server:
// a load reports "no fill" to the listener's a(ad, error), posted on the main thread, unless a
// test has called setTestAd; never after b() (destroy). a(View) makes clicks on the view reach the
// listener's b(ad). Members: a(c) setAdListener, a() loadAd, b() destroy, d() getAdIcon,
// e() getAdCoverImage, f() getAdTitle, g() getAdBody, h() getAdCallToAction,
// a(View) registerViewForInteraction, m() unregisterView, static a(Image, ImageView)
// downloadAndDisplayImage.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class l implements a_2, Runnable, View.OnClickListener {
    private static String testTitle;
    private static String testBody;
    private static String testCallToAction;
    private static String testIconUrl;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private c listener;
    private boolean destroyed;
    private String title;
    private String body;
    private String callToAction;
    private m icon;
    private View registeredView;

    public l(Context context, String placementId) {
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

    public void a(c listener) {
        this.listener = listener;
    }

    public void a() {
        mainHandler.post(this);
    }

    @Override
    public void run() {
        if (destroyed || listener == null) {
            return;
        }
        if (testTitle == null) {
            listener.a(this, new b_2("No fill"));
            return;
        }
        title = testTitle;
        body = testBody;
        callToAction = testCallToAction;
        icon = testIconUrl == null ? null : new m(testIconUrl);
        listener.a(this);
    }

    public void b() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacks(this);
        m();
    }

    public m d() {
        return icon;
    }

    /** No cover image: the stand-in has none. */
    public m e() {
        return null;
    }

    public String f() {
        return title;
    }

    public String g() {
        return body;
    }

    public String h() {
        return callToAction;
    }

    public void a(View view) {
        m();
        registeredView = view;
        view.setOnClickListener(this);
    }

    public void m() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.b(this);
        }
    }

    /** Shows nothing: the stand-in downloads no images. */
    public static void a(m image, ImageView view) {
    }
}
