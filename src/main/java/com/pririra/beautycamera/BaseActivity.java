package com.pririra.beautycamera;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralavia.ads.BannerAdManager;
import com.dralavia.rate.ActivitySetup;
import com.dralavia.rate.InflateErrorHandler;
import com.dralavia.rate.RateCallback;

public abstract class BaseActivity extends AppCompatActivity {

    protected BannerAdManager editorStatistics;
    protected RateCallback promoteManager;
    protected boolean dialogsDisabled;

    public void setupViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is set up first so failures in later setup are covered.
        installCrashReportingHandler();
        promoteManager = new RateCallback();
        editorStatistics = new BannerAdManager(this);

        // Called after both managers exist, so subclasses may use them in setupViews.
        setupViews();

        if (!com.facebook.FacebookSdk.isInitialized()) {
            com.facebook.FacebookSdk.sdkInitialize(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failed layout inflation sets dialogsDisabled, and then resume, pause and stop skip ad
        // and rate handling.
        if (!dialogsDisabled) {
            editorStatistics.scheduleCheck();
            promoteManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!dialogsDisabled)
            promoteManager.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!dialogsDisabled)
            editorStatistics.destroyAll();
    }

    private void installCrashReportingHandler() {
        ActivitySetup.apply(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        try {
            super.setContentView(layoutResID);
        } catch (Exception e) {
            e.printStackTrace();
            dialogsDisabled = true;
            new InflateErrorHandler(this).handle();
        }
    }

    public void registerDialog(Dialog dialog) {
        promoteManager.register(dialog);
    }


}
