package com.dralavia.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dralavia.rate.analytics.AnalyticsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pririra.beautycamera.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners of one BaseActivity and its editor statistics. A screen asks for banners with
 * showBanner; scheduleCheck (onResume, once the layout is set) lays them over the content, at the
 * bottom and the top, and loads them; destroyAll (onStop) drops them, so the next resume loads new
 * ones. hideAds and showAds hold them back while the editor's text input is up.
 */
public class BannerAdManager {
    private final BaseActivity activity;
    private final List<AdView> banners = new ArrayList<AdView>(2);
    private String bottomId;
    private String topId;
    private boolean hidden = false;

    public BannerAdManager(BaseActivity activity) {
        this.activity = activity;
    }

    public void showBanner(String bottomId, String topId) {
        this.bottomId = bottomId;
        this.topId = topId;
    }

    public void scheduleCheck() {
        if (bottomId == null || !banners.isEmpty() || AdRequestCheck.shouldSkipAd(activity)) {
            return;
        }
        addBanner(bottomId, Gravity.BOTTOM);
        addBanner(topId, Gravity.TOP);
    }

    private void addBanner(String adUnitId, int gravity) {
        AdView banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(adUnitId);
        banner.setVisibility(hidden ? View.GONE : View.VISIBLE);
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        banner.loadAd(new AdRequest.Builder().build());
        banners.add(banner);
    }

    public void destroyAll() {
        for (AdView banner : banners) {
            ViewGroup parent = (ViewGroup) banner.getParent();
            if (parent != null) {
                parent.removeView(banner);
            }
            banner.destroy();
        }
        banners.clear();
    }

    public void hideAds() {
        setBannersVisible(false);
    }

    public void showAds() {
        setBannersVisible(true);
    }

    private void setBannersVisible(boolean visible) {
        hidden = !visible;
        for (AdView banner : banners) {
            banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void trackEditOpen() {
        AnalyticsHelper.trackEvent(activity, "Editor", "Open", "");
    }

    public void trackSave() {
        AnalyticsHelper.trackEvent(activity, "Editor", "Save", "");
    }

    public void trackToolOpen() {
        AnalyticsHelper.trackEvent(activity, "Editor", "Tool", "");
    }
}
