/*
 * Load listener for one TimeoutNativeAd started by NativeAdManager.loadAd. Both outcomes end in
 * one counted attempt: an error goes through handleLoadFailure, which counts it and destroys the
 * ad, and a load is stamped with its time and handed to the icon-loading thread.
 */
package com.dralavia.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class AdLoadCallback implements AdListener {
    final NativeAdManager manager;
    final TimeoutNativeAd nativeAd;

    AdLoadCallback(NativeAdManager manager, TimeoutNativeAd nativeAd) {
        this.manager = manager;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("NativeAdManager", "load ads faild:" + error.getErrorMessage());
        this.manager.handleLoadFailure(this.nativeAd);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check keeps callbacks for any other ad from being cached or counted; such a
        // callback ends no attempt.
        if (ad == this.nativeAd) {
           this.nativeAd.cancelTimeout();
            Log.e("NativeAdManager", "load ads success:" + this.nativeAd.getAdTitle());

            CachedAd cachedAd = new CachedAd(this.nativeAd);
            // This time is what pollValidAd later compares against its 3,000,000 ms (50 minute)
            // age limit.
            cachedAd.setLoadTime(System.currentTimeMillis());
            this.manager.loadIconAsync(cachedAd);
            // Counted as soon as the load succeeds, before the icon arrives, so an icon failure
            // later never touches the batch counter.
            this.manager.onLoadAttemptDone();
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
