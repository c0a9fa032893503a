package com.dralavia.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards interstitial events to InterstitialManager. Only error code 3 triggers a new load, and
 * every close releases the manager.
 */
class AdHelperListener extends AdListener {
    final InterstitialManager helper;

    AdHelperListener(InterstitialManager interstitialManager) {
        this.helper = interstitialManager;
    }

    @Override
    public void onAdLoaded() {
        Log.e(InterstitialManager.TAG, "onAdLoaded");
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e(InterstitialManager.TAG, "onAdFailedToLoad:" + i);
        // Retries only on code 3; every other failure code is just logged and passed on.
        if (i == 3) {
            this.helper.loadAd();
        }
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdClosed() {
        Log.e(InterstitialManager.TAG, "onAdClosed");
        // Released before super so the closed ad is not reused for the next show.
        this.helper.release();
        super.onAdClosed();
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialManager.TAG, "onAdOpened");
        super.onAdOpened();
    }
}
