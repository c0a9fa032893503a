/*
 * Holds a strength, radius and offset, all starting at 0; only strength decides activity and the
 * derived scale.
 */
package com.pririra.beautycamera.beautify.entity;

public class StrengthParams extends EffectBase {

    private int strength;
    private int radius;
    private int offset;

    public StrengthParams() {
        this.strength = 0;
        this.radius = 0;
        this.offset = 0;
    }

    public boolean isActive() {
        return this.strength != 0;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public float getStrengthScale() {
        // Two linear pieces meeting at 5: 5 gives 5*0.008/10 = 0.004, 10 gives 0.004 + 0.012 =
        // 0.016, and 0 gives 0.
        return this.strength <= 5 ? this.strength * 0.008f / 10 : 0.004f + .012f * (this.strength - 5) / 5;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getStrength() {
        return this.strength;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getRadius() {
        return this.radius;
    }

    public int getOffset() {
        return this.offset;
    }
}
