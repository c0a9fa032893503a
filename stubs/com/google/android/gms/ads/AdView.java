// Stand-in for Google Mobile Ads' AdView: an empty view whose load reports to the listener,
// posted on the main thread, "no fill" unless a test set AdRequest.testFill; never after
// destroy() or setAdListener(null).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Runnable {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(this);
    }

    @Override
    public void run() {
        if (destroyed || listener == null) {
            return;
        }
        if (AdRequest.testFill) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacks(this);
    }
}
