/*
 * Holds brightness, contrast and saturation as ints centred on 25 and turns each into a float
 * delta or scale.
 */
package com.pririra.beautycamera.beautify.entity;

public class ColorParams extends EffectBase {

    /**
     * Neutral value for brightness, contrast and saturation: at 25 the delta is 0 and both scales
     * are 1.
     */
    private static final int DEFAULT_BASE = 25;

    private static final int DEFAULT_TINT = 0;

    private int brightness = DEFAULT_BASE;

    private int contrast = DEFAULT_BASE;

    private int saturation = DEFAULT_BASE;

    private int tint = DEFAULT_TINT;

    private int defaultBrightness = DEFAULT_BASE;

    private int defaultContrast = DEFAULT_BASE;

    private int defaultSaturation = DEFAULT_BASE;

    private int defaultTint = DEFAULT_TINT;

    public ColorParams() {

    }

    public boolean isAdjusted() {
        // Compares with the constant 25, not with the default fields, and ignores tint.
        return this.brightness != DEFAULT_BASE || this.contrast != DEFAULT_BASE || this.saturation != DEFAULT_BASE;
    }

    public float getBrightnessDelta() {
        // Linear around 25: 50 gives 0.2*25/25 = 0.2, and 0 gives -0.2.
        return 0.2f * (this.brightness - DEFAULT_BASE) / DEFAULT_BASE;
    }

    public float getContrastScale() {
        // Linear around 1: 50 gives 1.3, and 0 gives 0.7.
        return 1.0f + 0.3f * (this.contrast - DEFAULT_BASE) / DEFAULT_BASE;
    }

    public float getSaturationScale() {
        // Two slopes meeting at 1. At or below 25 it is saturation/25, so 0 gives 0 and 10 gives
        // 0.4; above 25, 50 gives 1 + 0.5 = 1.5.
        return this.saturation <= DEFAULT_BASE ?
                1.0f * this.saturation / DEFAULT_BASE :
                1.0f + 0.5f * (this.saturation - DEFAULT_BASE) / DEFAULT_BASE;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getDefaultContrast() {
        return defaultContrast;
    }

    public void setDefaultContrast(int defaultContrast) {
        this.defaultContrast = defaultContrast;
    }

    public void setDefaultSaturation(int defaultSaturation) {
        this.defaultSaturation = defaultSaturation;
    }

    public int getDefaultSaturation() {
        return defaultSaturation;
    }
}
