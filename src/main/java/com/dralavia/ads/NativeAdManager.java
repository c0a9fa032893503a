/*
 * Keeps a process-wide pool of loaded native ads and renders them into layouts. obtainAd serves an
 * unexpired ad, first from newAds and then from ads handed back by recycleAd, and starts a batch
 * of poolSize loads when newAds runs low and no batch is running. Each load goes TimeoutNativeAd,
 * AdLoadCallback, an IconLoader thread and AdLoadHandler, which calls addNewAd and broadcasts. The
 * batch clears only after poolSize calls to onLoadAttemptDone, one per finished attempt. The
 * static bind methods do not touch the pool.
 */
package com.dralavia.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.pririra.beautycamera.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
    /**
     * Created lazily under the class lock in getInstance; the constructor is private, so this is
     * the only instance.
     */
    private static NativeAdManager instance;
    /**
     * Built in the constructor, so it is bound to the Looper of the thread that first calls
     * getInstance; IconLoader threads post results to it.
     */
    Handler handler = new AdLoadHandler(this);
    /**
     * Overwritten by every obtainAd call; AdLoadHandler needs it to send the pooled-ad broadcast.
     */
    Context context;

    /**
     * Shown ads handed back by recycleAd, at most poolSize.
     */
    private List<CachedAd> cachedAds = new ArrayList<CachedAd>(2);
    /**
     * Fresh ads whose icons decoded, appended by AdLoadHandler through addNewAd and always polled
     * before cachedAds.
     */
    private List<CachedAd> newAds = new ArrayList<CachedAd>(2);

    /**
     * 广告池大小
     */
    private static int poolSize = 2;

    /**
     * True from preloadAds until onLoadAttemptDone has seen poolSize finished attempts; while
     * true, obtainAd starts no new batch.
     */
    private boolean loading = false;
    /**
     * Finished attempts in the current batch, successes and failures alike; reset to 0 when it
     * reaches poolSize.
     */
    private int finishedAttempts = 0;

    private NativeAdManager() {
    }

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * placement is the analytics placement passed to AdClickListener. Any exception is printed and
     * swallowed, which can leave adsLayout empty.
     */
    public static void bindTrackedAd(Activity activity, CachedAd cachedAd,
                                     ViewGroup adsLayout, int type, String placement) {
        try {
            // Clears whatever the container held before, including a view from another ad.
            adsLayout.removeAllViews();
            NativeAd nativeAd = cachedAd.getNativeAd();
            // Inflated with a null root, so the layout's own root layout attributes are dropped;
            // the explicit LayoutParams below replace them.
            View nativeAdLayout = LayoutInflater.from(activity).inflate(R.layout.native_ad, null);

            // The banner height is scaled by screen density and rounded by adding 0.5 before
            // truncation; for example 50 at density 2.75 gives 137.5 + 0.5 = 138 px.
            int height = (int) (AdUnitIds.bannerHeightFor(activity.getApplicationContext()).getHeight() * activity
                    .getResources().getDisplayMetrics().density + 0.5f);
            nativeAdLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            ImageView imgIcon = nativeAdLayout.findViewById(R.id.icon);
            int iconMargin = activity.getResources().getDimensionPixelSize(R.dimen.native_ad_icon_margin);
            // The icon is a square filling the row height minus a margin above and below; with 138
            // px and an 8 px margin it is 122 px.
            int iconSize = height - iconMargin * 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgIcon.getLayoutParams();
            params.width = iconSize;
            params.height = iconSize;
            imgIcon.setLayoutParams(params);

            TextView adTitle = nativeAdLayout.findViewById(R.id.title);
            TextView adBody = nativeAdLayout.findViewById(R.id.url);
            TextView nativeAdCallToAction = nativeAdLayout.findViewById(R.id.btn_click);
            // Type 1 adds a white ad badge to the right of the title; other types show the title
            // alone.
            if (type == 1) {
                Drawable whiteAd = activity.getResources().getDrawable(R.drawable.sign_ad_white);
                // setCompoundDrawables draws a drawable at its bounds, so bounds are set to its
                // intrinsic minimum size first.
                whiteAd.setBounds(0, 0, whiteAd.getMinimumWidth(), whiteAd.getMinimumHeight());
                adTitle.setCompoundDrawables(null, null, whiteAd, null);
            }

            // Set the icon and text.
            if (cachedAd.getIcon() != null) {
                imgIcon.setImageBitmap(cachedAd.getIcon());
            }

            adTitle.setText(nativeAd.getAdTitle());
            String body = nativeAd.getAdBody();
            // An empty or null body hides the text view instead of leaving a blank line; the
            // call-to-action button follows the same rule.
            if (body != null && !body.equals("")) {
                adBody.setText(body);
            } else {
                adBody.setVisibility(View.GONE);
            }

            String callToAction = nativeAd.getAdCallToAction();
            if (callToAction != null && !callToAction.equals("")) {
                nativeAdCallToAction.setText(callToAction);
            } else {
                nativeAdCallToAction.setVisibility(View.GONE);
            }

            // Records the new view, first detaching and unregistering whatever view this ad was
            // bound to.
            cachedAd.setAdView(nativeAdLayout);
            // The layout is inside the container before the container is registered for clicks,
            // and the click-tracking listener then replaces the load listener set in loadAd.
            adsLayout.addView(nativeAdLayout);

            // Register the ad container to listen for clicks.
            nativeAd.registerViewForInteraction(adsLayout);

            // 增加点击监听
            nativeAd.setAdListener(new AdClickListener(activity, placement));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same binding as bindTrackedAd using the native_ad2 layout, but without resizing, badge or
     * click listener, so clicks here are not reported to analytics; exceptions are printed and
     * swallowed.
     */
    public static void bindCompactAd(Context context, CachedAd cachedAd,
                                     ViewGroup adsLayout) {
        try {
            adsLayout.removeAllViews();
            NativeAd nativeAd = cachedAd.getNativeAd();
            View nativeAdLayout = LayoutInflater.from(context).inflate(R.layout.native_ad2, null);

            ImageView imgIcon = nativeAdLayout.findViewById(R.id.icon);
            TextView adTitle = nativeAdLayout.findViewById(R.id.title);
            TextView adBody = nativeAdLayout.findViewById(R.id.url);
            TextView nativeAdCallToAction = nativeAdLayout.findViewById(R.id.btn_click);

            // Set the icon and text.
            if (cachedAd.getIcon() != null) {
                imgIcon.setImageBitmap(cachedAd.getIcon());
            }

            adTitle.setText(nativeAd.getAdTitle());
            String body = nativeAd.getAdBody();
            if (body != null && !body.equals("")) {
                adBody.setText(body);
            } else {
                adBody.setVisibility(View.GONE);
            }

            String callToAction = nativeAd.getAdCallToAction();
            if (callToAction != null && !callToAction.equals("")) {
                nativeAdCallToAction.setText(callToAction);
            } else {
                nativeAdCallToAction.setVisibility(View.GONE);
            }

            cachedAd.setAdView(nativeAdLayout);
            adsLayout.addView(nativeAdLayout);

            // Register the ad container to listen for clicks.
            nativeAd.registerViewForInteraction(adsLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without a size limit; the poolSize check in obtainAd only controls when more loads
     * start.
     */
    public void addNewAd(CachedAd ad) {
        if (newAds != null) {
            newAds.add(ad);
        }
    }

    /**
     * Returns null when both lists hold no unexpired ad. Example with poolSize 2: newAds holds one
     * fresh ad, which is returned, leaving newAds empty; since 0 < 2 - 1 and no batch runs, two
     * more loads start before the ad is returned.
     */
    public CachedAd obtainAd(Context context) {
        this.context = context;
        CachedAd ad;

        Log.d(NativeAdManager.class.getSimpleName(), "get NativeAd from new request ad list");
        ad = pollValidAd(newAds);
        Log.d(NativeAdManager.class.getSimpleName(), "new request ad list size:" + newAds.size());

        if (ad == null) {
            Log.d(NativeAdManager.class.getSimpleName(), "get NativeAd from cache ad list");
            ad = pollValidAd(cachedAds);
            Log.d(NativeAdManager.class.getSimpleName(), "cache ad list size:" + cachedAds.size());
        }

        // With poolSize 2 this triggers only when newAds is empty.
        if (newAds.size() < poolSize - 1) {
            if (loading == false) {
                Log.d(NativeAdManager.class.getSimpleName(), "load more ads");
                preloadAds(context);
            }
        }

        return ad;
    }

    /**
     * Scans from the front: each expired entry before the first unexpired one is released and
     * dropped, the first unexpired one is removed and returned, and entries after it are left
     * untouched. For [60 min old, 10 min old, X] the first is released, the second returned, and
     * the list becomes [X].
     */
    private CachedAd pollValidAd(List<CachedAd> adList) {
        CachedAd returnAd = null;
        List<CachedAd> removedAds = new ArrayList<CachedAd>();

        for (int i = 0; i < adList.size(); i++) {
            CachedAd ad = adList.get(i);
            // 3,000,000 ms is 50 minutes since AdLoadCallback stamped the load time.
            if (ad != null && System.currentTimeMillis() - ad.getLoadTime() < 3000000) {
                returnAd = ad;
                removedAds.add(ad);
                break;
            } else {
                removedAds.add(ad);
                ad.release();
            }
        }

        // remove the polled ad and the expired ones
        for (CachedAd ad : removedAds) {
            adList.remove(ad);
        }

        return returnAd;
    }

    /**
     * Takes back an ad after display: it is detached from its view and appended to cachedAds,
     * evicting and releasing the oldest entry when poolSize entries are already held. With
     * poolSize 2, cachedAds [A, B] plus C releases A and leaves [B, C].
     */
    public void recycleAd(CachedAd ad) {
        if (ad != null) {
            Log.d(NativeAdManager.class.getSimpleName(), "recycle Ad:" + ad.getNativeAd().getAdTitle());

            if (ad.getNativeAd() != null) {
                ad.getNativeAd().unregisterView();
                ad.setAdView(null);
            }

            if (cachedAds != null) {
                if (cachedAds.size() >= poolSize) {
                    cachedAds.get(0).release();
                    cachedAds.remove(0);
                }
                cachedAds.add(ad);
            }
        }
    }

    /**
     * A plain total of both lists, with no age check, so a positive count does not promise that
     * obtainAd returns an ad.
     */
    public int getAvailableCount() {
        int count = 0;
        if (newAds != null) {
            count += newAds.size();
        }
        if (cachedAds != null) {
            count += cachedAds.size();
        }
        return count;
    }

    /**
     * Sets loading before the first request so that a callback arriving during the loop cannot let
     * another batch start.
     */
    private void preloadAds(Context context) {
        loading = true;
        for (int i = 0; i < poolSize; i++) {
            loadAd(context);
        }
    }

    /**
     * The ad gets a NewTaskContextWrapper over the application context rather than the caller's
     * context; any Throwable during setup is counted as a failed attempt so the batch can still
     * finish.
     */
    public void loadAd(Context context) {
        TimeoutNativeAd nativeAd = null;
        try {
           nativeAd = new TimeoutNativeAd(new NewTaskContextWrapper(context),AdUnitIds.nextPlacementId());
           nativeAd.setAdListener(new AdLoadCallback(this,nativeAd));
           nativeAd.loadAd();
        }catch(Throwable e) {
           e.printStackTrace();
           handleLoadFailure(nativeAd);
        }
    }

    /**
     * nativeAd is null when the TimeoutNativeAd constructor itself threw; exceptions from destroy
     * are ignored.
     */
    void handleLoadFailure(TimeoutNativeAd nativeAd){
        // Counted before cleanup so the batch still finishes if destroy() throws.
        onLoadAttemptDone();
        try {
            if(nativeAd != null){
                nativeAd.destroy();
            }
        }catch(Exception e) {}
    }

    /**
     * With poolSize 2, the first finished attempt leaves the count at 1, and the second resets it
     * to 0 and clears loading.
     */
    final void onLoadAttemptDone() {
        finishedAttempts++;
        if (finishedAttempts == poolSize) {
            finishedAttempts = 0;
            loading = false;
        }
    }

    /**
     * Starts one new thread per loaded ad.
     */
    public void loadIconAsync(CachedAd cachedAd) {
        new Thread(new IconLoader(this,cachedAd)).start();
    }
}
