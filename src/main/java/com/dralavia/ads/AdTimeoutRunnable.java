package com.dralavia.ads;

/**
 * Fires when a TimeoutNativeAd load got no answer in time.
 */
class AdTimeoutRunnable implements Runnable {
    final TimeoutNativeAd ad;

    AdTimeoutRunnable(TimeoutNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onTimeout();
    }
}
