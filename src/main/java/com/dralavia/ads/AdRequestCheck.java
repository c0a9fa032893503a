package com.dralavia.ads;

import android.app.Activity;

/**
 * Decides whether an ad request is pointless for an activity.
 */
public class AdRequestCheck {

    /**
     * A finishing activity would never show the ad, so it is not requested.
     */
    public static boolean shouldSkipAd(Activity activity) {
        return activity.isFinishing();
    }
}
