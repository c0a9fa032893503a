/*
 * Returns one fixed schedule, whatever the context: the first interstitial at count 2, then every
 * 3.
 */
package com.pririra.beautycamera.schedule;

import android.content.Context;

import com.pririra.beautycamera.schedule.model.AdSchedule;

/**
 * The app's interstitial pacing.
 */
public class AdScheduleProvider {
    private static final AdSchedule SCHEDULE = new AdSchedule(2, 3);

    public static AdSchedule get(Context context) {
        return SCHEDULE;
    }
}
