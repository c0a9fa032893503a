package com.dralavia.ads;

import android.app.Activity;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.c;
import com.dralavia.rate.analytics.AnalyticsHelper;

/**
 * Only b reports to analytics, tagged with the placement given to bindTrackedAd.
 */
final class AdClickListener implements c {
	final Activity activity;
	final String placement;

	AdClickListener(Activity activity, String placement) {
		this.activity = activity;
		this.placement = placement;
	}

	@Override
	public void a(a_2 ad, b_2 error) {

	}

	@Override
	public void a(a_2 ad) {

	}

	@Override
	public void b(a_2 ad) {
		AnalyticsHelper.trackEvent(activity, "AdOpened", placement, "FanNative");
	}
}
