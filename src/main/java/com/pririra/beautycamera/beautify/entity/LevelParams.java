/*
 * Stores a level centred on 25 and converts it to a signed offset.
 */
package com.pririra.beautycamera.beautify.entity;

public class LevelParams extends EffectBase {

    private static final int DEFAULT_BASE = 25;

    private int value = DEFAULT_BASE;

    private int defaultValue = DEFAULT_BASE;

    public LevelParams() {

    }

    public boolean isChanged() {
        // Compares with the constant 25, not with defaultValue.
        return this.value != DEFAULT_BASE;
    }

    public float getValueScale() {
        // Divides the distance from 25 by 50: 0 gives -0.5, 25 gives 0, and 50 gives 0.5.
        return 1.0f * (this.value - DEFAULT_BASE) / (DEFAULT_BASE * 2);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public int getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
