package com.dralavia.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pririra.beautycamera.BeautyCameraApplication;

/**
 * The one interstitial of the app. show() shows it when loaded and otherwise starts a load for a
 * later call; a closed ad is released, so the next show loads a new one.
 */
public class InterstitialManager {
    static final String TAG = "InterstitialManager";
    private static InterstitialManager instance;

    private InterstitialAd interstitialAd;

    private InterstitialManager() {
    }

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public void loadAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(BeautyCameraApplication.getInstance());
            interstitialAd.setAdUnitId(AdUnitIds.interstitialId);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public boolean show() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        loadAd();
        return false;
    }

    public void release() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }
}
