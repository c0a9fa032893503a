package com.pririra.beautycamera.beautify.entity;

public class RangeParams extends EffectBase {

    private int min;

    private int max;

    public RangeParams() {
        this.min = 0;
        this.max = 0;
    }

    /**
     * Only min decides activity; a nonzero max with min 0 counts as inactive.
     */
    public boolean isActive() {
        return this.min != 0;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
