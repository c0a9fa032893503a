package com.dralavia.ads;

import android.util.Log;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.c;

/**
 * Ends one load attempt. A failure releases the ad, and a success starts its icon download.
 */
class AdLoadCallback implements c {
    final NativeAdManager manager;
    final TimeoutFanInterstitial nativeAd;

    AdLoadCallback(NativeAdManager manager, TimeoutFanInterstitial nativeAd) {
        this.manager = manager;
        this.nativeAd = nativeAd;
    }

    @Override
    public void a(a_2 ad, b_2 error) {
        Log.e("NativeAdManager", "load ads faild:" + error.b());
        this.manager.handleLoadFailure(this.nativeAd);
    }

    @Override
    public void a(a_2 ad) {
        // Callbacks for any other ad instance are ignored and are not counted as attempts.
        if (ad == this.nativeAd) {
           this.nativeAd.cancelTimeout();
            Log.e("NativeAdManager", "load ads success:" + this.nativeAd.f());

            CachedAd cachedAd = new CachedAd(this.nativeAd);
            cachedAd.setLoadTime(System.currentTimeMillis());
            this.manager.loadIconAsync(cachedAd);
            // The attempt counts as done now, but the ad enters the pool only once its icon has
            // loaded.
            this.manager.onLoadAttemptDone();
        }

    }

    @Override
    public void b(a_2 ad) {
    }
}
