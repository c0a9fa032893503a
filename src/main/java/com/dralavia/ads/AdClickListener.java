/*
 * Replaces the load-time listener on a native ad that NativeAdManager.bindTrackedAd has put on
 * screen, so that a click becomes an AnalyticsHelper "AdOpened" event with source "FanNative"; the
 * load and error callbacks are empty because the ad is already loaded by then.
 */
package com.dralavia.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.dralavia.rate.analytics.AnalyticsHelper;

/**
 * Only onAdClicked reports to analytics, tagged with the placement given to bindTrackedAd.
 */
final class AdClickListener implements AdListener {
	final Activity activity;
	final String placement;

	AdClickListener(Activity activity, String placement) {
		this.activity = activity;
		this.placement = placement;
	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

	}

	@Override
	public void onAdClicked(Ad ad) {
		AnalyticsHelper.trackEvent(activity, "AdOpened", placement, "FanNative");
	}
}
