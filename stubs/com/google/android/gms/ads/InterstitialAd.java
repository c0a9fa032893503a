// Stand-in for Google Mobile Ads' InterstitialAd. A load answers one second later on the main
// thread, as a network round trip would (an instant answer would let a listener that reloads on
// "no fill" spin the main looper): "no fill" unless a test set AdRequest.testFill; nothing after
// setAdListener(null). show() of a loaded ad opens and at once closes it, as nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Runnable {
    private static final long ANSWER_DELAY_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.postDelayed(this, ANSWER_DELAY_MS);
    }

    @Override
    public void run() {
        loading = false;
        loaded = AdRequest.testFill;
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
