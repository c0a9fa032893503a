package com.pririra.beautycamera.beautify.entity;

public class FilterParams extends EffectBase {

    private int level;

    private int maxLevel;

    private int defaultMaxLevel;

    /**
     * Level 0 means inactive. maxLevel starts at 10, the top of the scale used by
     * getInverseMaxRatio.
     */
    public FilterParams() {
        this.level = 0;
        this.maxLevel = 10;
        this.defaultMaxLevel = maxLevel;
    }

    public boolean isActive() {
        return this.level != 0;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    /**
     * 1 - maxLevel/10: 10 gives 0.0, 7 gives 0.3 and 0 gives 1.0. Values above 10 give a negative
     * result.
     */
    public float getInverseMaxRatio() {
        return 1.0f - 1.0f * this.maxLevel / 10.0f;
    }

    public int getDefaultMaxLevel() {
        return defaultMaxLevel;
    }

    public void setDefaultMaxLevel(int defaultMaxLevel) {
        this.defaultMaxLevel = defaultMaxLevel;
    }
}
