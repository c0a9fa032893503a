/*
 * Records a rotation plus mirrored and flipped flags, reports whether any departs from its
 * default, and compares two states field by field.
 */
package com.pririra.beautycamera.beautify.entity;

public class StateParams extends EffectBase {

    /**
     * Stored as given with no normalisation, so 360 counts as a rotation just as 90 does.
     */
    private int rotation;

    private boolean mirrored;

    private boolean flipped;

    public boolean isActive() {
        // A new instance is inactive, because rotation is 0 and both flags are false by field
        // default.
        return this.rotation != 0 || this.mirrored || this.flipped;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when rotation, mirrored and flipped all match.
        if (this == other || (other != null && other instanceof StateParams)) {
            boolean isEqual = true;
            // The condition admits only StateParams instances, so this cast cannot fail.
            StateParams state = (StateParams) other;
            isEqual &= state.getRotation() == this.rotation;
            isEqual &= state.isMirrored() == this.mirrored;
            isEqual &= state.isFlipped() == this.flipped;
            return isEqual;
        }
        return false;
    }
}
