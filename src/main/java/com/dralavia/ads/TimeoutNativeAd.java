package com.dralavia.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Audience Network native ad whose load fails with a timeout error when no answer came within
 * LOAD_TIMEOUT_MS, so the pool's load attempt always ends. An answer, or destroy(), cancels the timeout.
 */
public class TimeoutNativeAd extends NativeAd {
    static final long LOAD_TIMEOUT_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdTimeoutRunnable timeoutRunnable = new AdTimeoutRunnable(this);
    private AdListener listener;

    public TimeoutNativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.listener = listener;
        super.setAdListener(listener);
    }

    @Override
    public void loadAd() {
        handler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
        super.loadAd();
    }

    @Override
    public void destroy() {
        cancelTimeout();
        super.destroy();
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    final void onTimeout() {
        if (listener != null) {
            listener.onError(this, new AdError("Load timeout"));
        }
    }
}
