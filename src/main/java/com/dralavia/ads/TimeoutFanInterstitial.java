package com.dralavia.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.b_2;
import com.facebook.ads.c;
import com.facebook.ads.l;

/**
 * Audience Network native ad whose load fails with a timeout error when no answer came within
 * LOAD_TIMEOUT_MS, so the pool's load attempt always ends. An answer, or b(), cancels the timeout.
 */
public class TimeoutFanInterstitial extends l {
    static final long LOAD_TIMEOUT_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdTimeoutRunnable timeoutRunnable = new AdTimeoutRunnable(this);
    private c listener;

    public TimeoutFanInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void a(c listener) {
        this.listener = listener;
        super.a(listener);
    }

    @Override
    public void a() {
        handler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
        super.a();
    }

    @Override
    public void b() {
        cancelTimeout();
        super.b();
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    final void onTimeout() {
        if (listener != null) {
            listener.a(this, new b_2("Load timeout"));
        }
    }
}
