package com.pririra.beautycamera.schedule.model;

/**
 * When interstitials are due: first at count offset, then every interval counts.
 */
public class AdSchedule {
    private final int offset;
    private final int interval;

    public AdSchedule(int offset, int interval) {
        this.offset = offset;
        this.interval = interval;
    }

    public int getOffset() {
        return offset;
    }

    public int getInterval() {
        return interval;
    }
}
