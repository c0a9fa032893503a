package com.dralavia.rate.ads;

import android.app.Activity;

import com.dralavia.ads.InterstitialManager;

/**
 * The camera-only screen's interstitial: the app's one interstitial, loaded on each call and shown
 * once it has loaded.
 */
public class AdManager {

    public void load(Activity activity) {
        InterstitialManager.getInstance().loadAd();
    }

    public boolean show(Activity activity) {
        return InterstitialManager.getInstance().show();
    }
}
