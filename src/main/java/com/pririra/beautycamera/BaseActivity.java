/*
 * Common base for the app's activities. In onCreate it applies the shared activity setup, creates
 * the rate-dialog queue and the banner ad manager, calls the setupViews hook, and initializes the
 * Facebook SDK if needed. The resume, pause and stop callbacks forward to those managers.
 * setContentView catches inflation errors, sets layoutFailed and passes the failure to
 * InflateErrorHandler.
 */
package com.pririra.beautycamera;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralavia.ads.BannerAdManager;
import com.dralavia.rate.ActivitySetup;
import com.dralavia.rate.InflateErrorHandler;
import com.dralavia.rate.RateCallback;

public abstract class BaseActivity extends AppCompatActivity {

    protected BannerAdManager bannerAdManager;
    protected RateCallback dialogQueue;
    protected boolean layoutFailed;

    /**
     * Empty hook called inside onCreate after the managers exist, so it runs before any code that
     * follows super.onCreate in a subclass.
     */
    public void setupViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        installCrashReportingHandler();
        dialogQueue = new RateCallback();
        bannerAdManager = new BannerAdManager(this);

        setupViews();

        // The isInitialized check means the SDK is set up only once per process, however many
        // activities are created.
        if (!com.facebook.FacebookSdk.isInitialized()) {
            com.facebook.FacebookSdk.sdkInitialize(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failed layout inflation sets layoutFailed, and then resume, pause and stop skip ad
        // and rate handling.
        if (!layoutFailed) {
            bannerAdManager.scheduleCheck();
            dialogQueue.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!layoutFailed)
            dialogQueue.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!layoutFailed)
            bannerAdManager.destroyAll();
    }

    private void installCrashReportingHandler() {
        ActivitySetup.apply(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A failed inflation is caught, so the activity keeps running without its layout, and the
        // lifecycle methods skip their manager calls.
        try {
            super.setContentView(layoutResID);
        } catch (Exception e) {
            e.printStackTrace();
            layoutFailed = true;
            new InflateErrorHandler(this).handle();
        }
    }

    /**
     * Registered dialogs are held by dialogQueue, which is paused and resumed along with the
     * activity.
     */
    public void registerDialog(Dialog dialog) {
        dialogQueue.register(dialog);
    }


}
