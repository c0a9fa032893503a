package com.dralavia.ads;

import android.content.Context;

import com.facebook.ads.AdSize;

/**
 * Ad unit and placement ids. Native ads take the placements in turn, so the two ads of one pool
 * batch come from different placements.
 */
public class AdUnitIds {
    public static final String bottomBannerId = "ca-app-pub-0000000000000000/0000000001";
    public static final String topBannerId = "ca-app-pub-0000000000000000/0000000002";
    public static final String interstitialId = "ca-app-pub-0000000000000000/0000000003";

    private static final String[] placementIds = {
            "000000000000000_000000000000001", "000000000000000_000000000000002"};
    private static int nextPlacement = 0;

    public static synchronized String nextPlacementId() {
        String id = placementIds[nextPlacement];
        nextPlacement = (nextPlacement + 1) % placementIds.length;
        return id;
    }

    /**
     * Tablets (smallest width 600 dp and up) get the 90 dp banner height, phones the 50 dp one.
     */
    public static AdSize bannerHeightFor(Context context) {
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return AdSize.BANNER_HEIGHT_90;
        }
        return AdSize.BANNER_HEIGHT_50;
    }
}
