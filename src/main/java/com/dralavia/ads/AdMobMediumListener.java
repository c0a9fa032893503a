/*
 * Listener for ResultAdController's medium-rectangle AdView: failures are only logged, and a
 * loaded banner is shown, in show mode 1 after every native card has been recycled and its views
 * cleared, so the banner replaces them.
 */
package com.dralavia.ads;

import android.util.Log;

import com.cc.promote.config.PromoteStatus;
import com.google.android.gms.ads.AdListener;

class AdMobMediumListener extends AdListener {
    final ResultAdController controller;

    AdMobMediumListener(ResultAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(ResultAdController.TAG, "AdmobMediumLoadError=" + errorCode);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (PromoteStatus.getShowMode(controller.activity) == 1){
            controller.clearAllAds();
        }
        controller.showMediumAd(controller.mediumAdView);
    }

}
