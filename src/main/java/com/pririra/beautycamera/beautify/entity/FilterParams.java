package com.pririra.beautycamera.beautify.entity;

public class FilterParams extends EffectBase {

    private int filterIndex;

    private int strength;

    private int defaultStrength;

    /**
     * Index 0 means inactive. strength starts at 10, the top of the scale used by
     * getInverseStrength.
     */
    public FilterParams() {
        this.filterIndex = 0;
        this.strength = 10;
        this.defaultStrength = strength;
    }

    public boolean isActive() {
        return this.filterIndex != 0;
    }

    public int getFilterIndex() {
        return this.filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public int getStrength() {
        return this.strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    /**
     * 1 - strength/10: 10 gives 0.0, 7 gives 0.3 and 0 gives 1.0. Values above 10 give a negative
     * result.
     */
    public float getInverseStrength() {
        return 1.0f - 1.0f * this.strength / 10.0f;
    }

    public int getDefaultStrength() {
        return defaultStrength;
    }

    public void setDefaultStrength(int defaultStrength) {
        this.defaultStrength = defaultStrength;
    }
}
