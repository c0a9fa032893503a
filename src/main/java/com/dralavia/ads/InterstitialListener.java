/*
 * Adapts AdMob interstitial callbacks to InterstitialManager. Load and open callbacks only log;
 * failure and close call back into the manager before the superclass method runs.
 */
package com.dralavia.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Forwards interstitial events to InterstitialManager. Only error code 3 triggers a new load, and
 * every close drops the manager's ad.
 */
class InterstitialListener extends AdListener {
    final InterstitialManager manager;

    InterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        Log.e(InterstitialManager.TAG, "onAdLoaded");
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialManager.TAG, "onAdFailedToLoad:" + errorCode);
        // Any other failure code is only logged; the no-fill reload is issued at once, with no
        // delay or attempt limit in this class.
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            this.manager.loadAd();
        }
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClosed() {
        Log.e(InterstitialManager.TAG, "onAdClosed");
        // Called before super.onAdClosed, so the manager has dropped the closed ad before the base
        // listener sees the event.
        this.manager.release();
        super.onAdClosed();
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialManager.TAG, "onAdOpened");
        super.onAdOpened();
    }
}
