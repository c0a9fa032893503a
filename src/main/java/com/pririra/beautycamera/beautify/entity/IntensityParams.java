/*
 * Stores an int intensity, starting at 0, and exposes it as a fraction of 100.
 */
package com.pririra.beautycamera.beautify.entity;

public class IntensityParams extends EffectBase {

    private int intensity;

    private int defaultIntensity;

    public IntensityParams() {
        intensity = 0;
        defaultIntensity = intensity;
    }

    /**
     * Only exactly 0 counts as inactive; negative values are active.
     */
    public boolean isActive() {
        return this.intensity != 0;
    }

    public float getIntensityScale() {
        // Divides by 100: 50 gives 0.5 and 100 gives 1.0; values are not clamped.
        return 1.0f * intensity / 100.0f;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getIntensity() {
        return this.intensity;
    }

    public int getDefaultIntensity() {
        return defaultIntensity;
    }

    public void setDefaultIntensity(int defaultIntensity) {
        this.defaultIntensity = defaultIntensity;
    }
}
