/*
 * Fills a result screen with ads: up to three native ad cards in a horizontal scroll view taken
 * from NativeAdManager, plus an AdMob medium rectangle, mixed according to
 * PromoteStatus.getShowMode. loadAds must run first because bindViews looks up the views every
 * other method uses. While fewer than three cards are shown a NativeAdBroadcastReceiver stays
 * registered, so each newly pooled ad calls addNextAd; a loaded banner arrives through
 * AdMobMediumListener into showMediumAd. The first reveal slides the ad row in, and resetAds hands
 * cards back to the pool, destroys the banner and unregisters the receiver.
 */
package com.dralavia.ads;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.promote.config.PromoteStatus;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pririra.beautycamera.R;
import com.dralavia.rate.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultAdController {
    static final String TAG = ResultAdController.class.getSimpleName();

    /**
     * ad view container
     */
    protected LinearLayout mediumAdLayout;

    /**
     * holder ad container
     */
    protected LinearLayout adsLayout;
    protected LinearLayout adsContainer;
    protected HorizontalScrollView scrollView;
    /**
     * Inflated card views by slot index, reused for later ads until clearAdViews empties them.
     */
    protected View[] adSlots = new View[3];
    /**
     * Cards inflated since the last clearAdViews; showAdInSlot uses it to give the second card its
     * margins.
     */
    protected int inflatedCount = 0;

    /**
     * Ads currently shown, at most three, in slot order; each goes back to the pool through
     * recycleAdItem.
     */
    protected List<CachedAd> adItems = new ArrayList<CachedAd>(3);

    boolean visible = true;
    float touchX;
    float touchY;

    /**
     * Current target scroll position kept by nextScrollX between calls.
     */
    private int scrollOffset = 0;
    /**
     * True until slideInAds runs once; later reveals just make the row visible without animation.
     */
    private boolean firstShow = true;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Static, so every controller posts its delayed slide-in on the same handler.
     */
    private static final Handler delayHandler = new DelayHandler();
    /**
     * Set when loadAds finds ads already pooled; it delays the first slide-in by 1200 ms and is
     * cleared by slideInAds.
     */
    private boolean pendingShow = false;
    /**
     * nextScrollX treats SLIDE_LEFT as forward and any other value, null included, as backward.
     */
    SlideDirection scrollDirection;
    protected AdView mediumAdView;
    Activity activity;

    public ResultAdController(Activity activity){
        this.activity = activity;
    }

    /**
     * Mode 0 fills up to three cards when the pool has ads, otherwise asks for one card and
     * requests the banner; mode 1 requests both, and a loaded banner then clears the cards; mode 2
     * shows only the banner; mode 3 only cards. Other values bind views and load nothing. The fill
     * loop stops at the first empty pool: with two pooled ads, slots 0 and 1 fill and the third
     * obtainAd returns null.
     */
    public void loadAds(){
        bindViews();
        switch (PromoteStatus.getShowMode(activity)){
            case 0:
                if(NativeAdManager.getInstance().getAvailableCount() > 0){
                    pendingShow = true;
                    for (int i = adItems.size(); i < 3; i++) {
                        if(!addNextAd()){
                            break;
                        }
                    }
                }else {
                    addNextAd();
                    loadMediumAd();
                }
                break;
            case 1:
                loadMediumAd();
                addNextAd();
                break;
            case 2:
                loadMediumAd();
                break;
            case 3:
                if(NativeAdManager.getInstance().getAvailableCount() > 0){
                    pendingShow = true;
                    for (int i = adItems.size(); i < 3; i++) {
                        if(!addNextAd()){
                            break;
                        }
                    }
                }else {
                    addNextAd();
                }
                break;
        }
    }

    /**
     * The hint text stays hidden until an ad is shown. The row is INVISIBLE rather than GONE on
     * first show, which keeps it measured so slideInAds can start the translation from its width.
     */
    protected void bindViews(){
        View recommendedForYou = activity.findViewById(R.id.text_recommended_for_you);
        if(recommendedForYou != null){
            recommendedForYou.setVisibility(View.GONE);
        }
        adsLayout = activity.findViewById(R.id.ads_layout);
        if(firstShow){
            adsLayout.setVisibility(View.INVISIBLE);
        }else {
            adsLayout.setVisibility(View.VISIBLE);
        }

        mediumAdLayout = activity.findViewById(R.id.ad_layout_medium_rectangle);
        adsContainer = activity.findViewById(R.id.ads_view_layout);
        scrollView = activity.findViewById(R.id.hsroll_view_ads);

        if (scrollView != null) {
            scrollView.setOnTouchListener(new SlideTouchListener(this));
            // Runs only when the scroll view exists; updatePadding also assumes adsContainer was
            // found.
            updatePadding();
        }
    }

    /**
     * Does nothing while the row is already on screen. On first show the slide-in runs now, or
     * 1200 ms later when pooled ads were filled at once.
     */
    private void showAdsDelayed(){
        if(adsLayout != null && adsLayout.isShown()){
            return;
        }
        if(firstShow){
            if(pendingShow){
                delayHandler.postDelayed(new SlideInRunnable(this),1200);
            }else {
                slideInAds();
            }
        }else {
            adsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guarded again because a delayed call can arrive after the row was shown another way.
     */
    final void slideInAds() {
        if (adsLayout != null && adsLayout.isShown()) {
            return;
        }
        adsLayout.clearAnimation();
        adsLayout.setVisibility(View.VISIBLE);
        // Starts one full row width to the right and animates to its place; a 1080 px wide row
        // starts at translationX 1080.
        ObjectAnimator animator = ObjectAnimator.ofFloat(adsLayout, "translationX", new float[]{adsLayout.getWidth(), 0f});
        animator.setDuration(500L);
        animator.start();
        firstShow = false;
        pendingShow = false;
    }

    /**
     * Left padding is 16 dp; right padding makes the content end so the last card can scroll to
     * the same 16 dp left position. Example: screen 1080 px, card 900 px, 16 dp = 48 px gives
     * right padding 1080 - 900 - 48 = 132 px.
     */
    public void updatePadding(){

        int width = activity.getResources().getDimensionPixelSize(R.dimen.video_saving_show_ad_width);
        int paddingLeft = DisplayUtils.dpToPx(activity,16.0F);
        int paddingRight = DisplayUtils.getScreenWidth(activity) - width - DisplayUtils.dpToPx(activity,16.0F);
        adsContainer.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * Takes one ad from the pool, even when all three slots are full, in which case the ad goes
     * back to the pool. It returns whether an ad was obtained, not whether it was shown.
     */
    final boolean addNextAd() {
        CachedAd ad = NativeAdManager.getInstance().obtainAd(activity.getApplicationContext());
        // When three cards are already shown, the obtained ad goes straight back through
        // recycleAdItem.
        if (ad != null && adItems.size() < 3) {
            adItems.add(ad);
            // 隐藏medium广告
            if(adItems.size() == 1){
                if(PromoteStatus.getShowMode(activity) == 0){
                    destroyMediumAd();
                }
                // Views left from an earlier set of cards are dropped so the first ad inflates
                // slot 0 afresh.
                clearAdViews();
                View recommendedForYou = activity.findViewById(R.id.text_recommended_for_you);
                if(recommendedForYou != null){
                    recommendedForYou.setVisibility(View.VISIBLE);
                }
            }
            // Slots follow list order: the second ad added goes into slot 1.
            int slotIndex = adItems.size() - 1;
            showAdInSlot(ad, slotIndex);
            showAdsDelayed();
        } else {
            recycleAdItem(ad);
        }

        // The receiver stays registered only while a slot is free; at three cards it is removed
        // and the row is revealed.
        if(adItems.size() < 3){
            registerAdReceiver();
        }else {
            unregisterAdReceiver();
            showAdsDelayed();
        }

        return ad != null;
    }

    /**
     * Reuses an inflated slot view when present; otherwise inflates one, adds it to adsContainer
     * and remembers it. Only the second inflated card gets side margins, spacing it from its
     * neighbours.
     */
    public void showAdInSlot(CachedAd cachedAd, int slot) {
        View adSlot = adSlots[slot];

        if (adSlot != null) {
            bindAdToView(cachedAd,adSlot);
        } else {
            // Inflated against adsContainer so the XML layout params apply, but not attached,
            // since addView below attaches it.
            adSlot = LayoutInflater.from(activity).inflate(R.layout.fan_native_ad_layout_for_result_page,adsContainer, false);
            if(adSlot == null){
                return;
            }
            if(adsContainer == null){
                return;
            }
            inflatedCount++;
            bindAdToView(cachedAd,adSlot);
            if(inflatedCount == 2){
                int margin = activity.getResources().getDimensionPixelSize(R.dimen.scroll_sub_view_magrin);
                // Copied into LinearLayout params so setMargins is available for the container.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adSlot.getLayoutParams());
                layoutParams.setMargins(margin, 0, margin, 0);
                adSlot.setLayoutParams(layoutParams);
            }
            adSlots[slot] = adSlot;
            adSlot.setVisibility(View.VISIBLE);
            adsContainer.addView(adSlot);
        }
    }

    /**
     * Title, description and button are skipped when the layout lacks them, but the icon and cover
     * views are used without a check. The whole card is registered for clicks, with no analytics
     * listener attached here.
     */
    protected void bindAdToView(CachedAd ad,View adSlot){
        NativeAd nativeAd = ad.getNativeAd();
        TextView adTitle = adSlot.findViewById(R.id.ad_title);
        TextView adDesc = adSlot.findViewById(R.id.ad_desc);
        TextView adAction = adSlot.findViewById(R.id.ad_action_button);
        ImageView adIcon = adSlot.findViewById(R.id.ad_icon);
        ImageView adCover = adSlot.findViewById(R.id.ad_cover_image);

        if (adTitle != null) {
            adTitle.setText(nativeAd.getAdTitle());
        }

        if (adDesc != null) {
            adDesc.setText(nativeAd.getAdBody());
        }
        if (adAction != null) {
            adAction.setText(nativeAd.getAdCallToAction());
        }

        // 设置广告大图
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adCover);
        // 设置广告图标
        adIcon.setImageBitmap(ad.getIcon());

        nativeAd.registerViewForInteraction(adSlot);
    }

    /**
     * request medium ads
     */
    protected boolean loadMediumAd() {
        // True only when a new request was issued. Nothing is requested while an AdView exists or
        // AdRequestCheck says to skip.
        boolean result = false;
        try {
            if (!AdRequestCheck.shouldSkipAd(activity) && mediumAdView == null) {
                mediumAdView = new AdView(activity);
                mediumAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mediumAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                mediumAdView.setAdListener(new AdMobMediumListener(this));
                mediumAdView.loadAd(new AdRequest.Builder().build());
                Log.e(TAG, "AdmobMediumLoadRequest");
                result = true;
            }
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Try to show medium banner
     */
    void showMediumAd(AdView mediumAd) {
        // The hint text becomes visible before the null check, so it shows even when the banner
        // cannot be placed.
        View recommendedForYou = activity.findViewById(R.id.text_recommended_for_you);
        if(recommendedForYou != null){
            recommendedForYou.setVisibility(View.VISIBLE);
        }
        if (mediumAdLayout != null) {
            mediumAdLayout.removeAllViews();
        } else {
            return;
        }
        if (mediumAd != null) {
            // The banner is removed from any previous container first; a view can have only one
            // parent.
            ViewGroup viewGroup = (ViewGroup) mediumAd.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            mediumAdLayout.addView(mediumAd);
            // The cast holds because LinearLayout.addView without params gives the child
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediumAd.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            mediumAd.setLayoutParams(layoutParams);
            showAdsDelayed();
        }
    }

    /**
     * Cards go back to the pool, the banner is destroyed and no further pooled-ad broadcasts reach
     * this controller.
     */
    public void resetAds(){
        clearAllAds();
        destroyMediumAd();
        unregisterAdReceiver();
    }

    /**
     * Also resets inflatedCount, so the next cards inflate again from slot 0 and margins go to the
     * second one.
     */
    private void clearAdViews(){

        if (adsContainer != null){
            adsContainer.removeAllViews();
        }
        for(int i = 0;i < adSlots.length;i++){
            adSlots[i] = null;
        }
        inflatedCount = 0;
    }

    /**
     * Exceptions and Errors from the pool are ignored so one failing ad cannot stop the others
     * being handed back.
     */
    private void recycleAdItem(CachedAd ad) {
        if (ad != null) {
            try {
                NativeAdManager.getInstance().recycleAd(ad);
            } catch (Exception ex) {
            }catch (java.lang.Error er){}
        }
    }

    /**
     * The ads are recycled, which detaches them from their views, before the card views and the
     * list are cleared.
     */
    final void clearAllAds() {
        for (CachedAd ad : adItems) {
            recycleAdItem(ad);
        }
        clearAdViews();
        adItems.clear();
    }

    /**
     * The listener is removed before destroy so AdMobMediumListener no longer calls back into this
     * controller.
     */
    private void destroyMediumAd() {
        if (mediumAdView != null) {
            ViewGroup viewGroup = (ViewGroup) mediumAdView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mediumAdView);
            }
            mediumAdView.setAdListener(null);
            mediumAdView.destroy();
            mediumAdView = null;
        }
    }

    /**
     * Registers at most once; the action matches the broadcast sent by AdLoadHandler.
     */
    private void registerAdReceiver(){
        if(broadcastReceiver == null){
            broadcastReceiver = new NativeAdBroadcastReceiver(this);

           LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver,new IntentFilter("com.dralavia.facebook.nativead"));
        }
    }
    private void unregisterAdReceiver(){
        if(broadcastReceiver != null){
           LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Steps scrollOffset by the increment and clamps it to the min and max dimensions. With
     * increment 300 and max 900, forward calls give 300, 600, 900, 900.
     */
    public int nextScrollX() {
        if (scrollDirection == SlideDirection.SLIDE_LEFT) {
            scrollOffset += activity.getResources().getDimensionPixelSize(R.dimen.scroll_x_increment);
            if (scrollOffset >= activity.getResources().getDimensionPixelSize(R.dimen.scroll_max_x)) {
                scrollOffset = activity.getResources().getDimensionPixelSize(R.dimen.scroll_max_x);
            }
            return scrollOffset;
        } else {
            scrollOffset -= activity.getResources().getDimensionPixelSize(R.dimen.scroll_x_increment);
            if (scrollOffset <= activity.getResources().getDimensionPixelSize(R.dimen.scroll_min_x)) {
                scrollOffset = activity.getResources().getDimensionPixelSize(R.dimen.scroll_min_x);
            }
            return scrollOffset;
        }
    }

    public void scrollTo(int x) {
        // Queued on the scroll view's message queue rather than scrolling immediately.
        scrollView.post(new ScrollRunnable(this,x));
    }
}
