package com.dralavia.ads;

/**
 * Fires when a TimeoutFanInterstitial load got no answer in time.
 */
class AdTimeoutRunnable implements Runnable {
    final TimeoutFanInterstitial ad;

    AdTimeoutRunnable(TimeoutFanInterstitial ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onTimeout();
    }
}
