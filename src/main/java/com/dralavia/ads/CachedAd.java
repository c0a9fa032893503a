/*
 * Wraps one loaded native ad with its downloaded icon, its load timestamp and the view it is
 * currently bound to, and owns their teardown: setAdView detaches the old view, and release
 * detaches, destroys the ad and recycles the icon.
 */
package com.dralavia.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

public class CachedAd {
	private TimeoutNativeAd nativeAd;
	private Bitmap icon;
	private long loadTime;
	private View adView;

	public CachedAd(TimeoutNativeAd ad) {
		nativeAd = ad;
	}

	public NativeAd getNativeAd() {
		return nativeAd;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setAdView(View adView) {
		// Detaching first unregisters the ad from its previous view before the new view is
		// recorded; passing null just detaches.
		detachView();
		this.adView = adView;
	}

	public long getLoadTime() {
		return loadTime;
	}

	public void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}

	private void detachView() {
		if (adView != null) {
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				// This clears every child of the parent, not only adView, so any siblings in that
				// container go too.
				parent.removeAllViews();
			}
			if (nativeAd != null) {
				nativeAd.unregisterView();
			}
			adView = null;
		}
	}

	/**
	 * Must not be shown afterwards: the icon bitmap is recycled and the ad has been destroyed.
	 */
	public void release() {
		detachView();

		if (nativeAd != null) {
			nativeAd.destroy();
		}

		if (icon != null && !icon.isRecycled()) {
			icon.recycle();
			icon = null;
		}
	}
}
