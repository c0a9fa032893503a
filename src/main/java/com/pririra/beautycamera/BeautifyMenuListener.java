/*
 * Responds to the five beautify menu entries for BeautyCameraActivity. Each handler stores the
 * chosen id in selectedMenuId, logs the choice to the tracker, EventLogger and AnalyticsHelper
 * under ImageBeautify, and sets the panel title. Filter, flare and color also set the active
 * effect in editParams to 5, 7 and 3. Smooth, filter and flare then post a runnable to previewView
 * that opens the matching panel; color and rotate open no panel here.
 */
package com.pririra.beautycamera;

import android.view.View;

import com.pririra.beautycamera.beautify.fragments.MenuActionListener;
import com.dralavia.rate.EventLogger;
import com.dralavia.rate.analytics.AnalyticsHelper;

class BeautifyMenuListener implements MenuActionListener {
    final BeautyCameraActivity activity;

    BeautifyMenuListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmoothSelected(final View v) {
        activity.selectedMenuId = R.id.menu_smooth;
        activity.tracker.log("Select Beautify");
        EventLogger.logEvent("Beautify");
        AnalyticsHelper.trackEvent(activity, "ImageBeautify",
                "Beautify", "Click");
        activity.setPanelTitle(activity.getString(R.string.beauty));
        // View.post runs showBeautifyPanel on the UI thread from the message queue, after this
        // click handler has returned.
        activity.previewView.post(new BeautifyPostRunnable(this));
    }

    @Override
    public void onFilterSelected(final View v) {
        activity.selectedMenuId = R.id.menu_filter;
        EventLogger.logEvent("Filter");
        activity.tracker.log("Select effect filter");
        AnalyticsHelper.trackEvent(activity, "ImageBeautify",
                "Filter", "Click");
        activity.setPanelTitle(activity.getString(R.string.filter));
        // The effect id is set before the panel runnable is posted, so editParams already holds 5
        // when the filter panel opens.
        activity.editParams.setActiveEffect(5);
        activity.previewView.post(new FilterPostRunnable(this));
    }

    @Override
    public void onFlareSelected(final View v) {
        activity.selectedMenuId = R.id.menu_flare;
        EventLogger.logEvent("FlareFilter");
        activity.tracker.log("Select flare filter");
        AnalyticsHelper.trackEvent(activity, "ImageBeautify",
                "FlareFilter", "Click");
        activity.setPanelTitle(activity.getString(R.string.blend_filter));
        activity.editParams.setActiveEffect(7);
        activity.previewView.post(new FlarePostRunnable(this));
    }

    @Override
    public void onColorSelected(final View v) {
        activity.selectedMenuId = R.id.menu_color;
        EventLogger.logEvent("ColorAdjust");
        activity.tracker.log("Select color adjust");
        AnalyticsHelper.trackEvent(activity, "ImageBeautify",
                "ColorAdjust", "Click");
        activity.editParams.setActiveEffect(3);
        activity.setPanelTitle(activity.getString(R.string.adjust));
    }

    @Override
    public void onRotateSelected(final View v) {
        activity.selectedMenuId = R.id.menu_rotate;
        EventLogger.logEvent("Rotation");
        activity.tracker.log("Select crop and rotate");
        AnalyticsHelper.trackEvent(activity, "ImageBeautify",
                "Rotation", "Click");
        // Rotate leaves the active effect in editParams unchanged.
        activity.setPanelTitle(activity.getString(R.string.orientation));
    }
}
