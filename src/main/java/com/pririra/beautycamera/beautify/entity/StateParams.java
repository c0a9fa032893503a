package com.pririra.beautycamera.beautify.entity;

public class StateParams extends EffectBase {

    private int level;

    private boolean mirrored;

    private boolean flipped;

    /**
     * Active when any field differs from its default of 0 or false.
     */
    public boolean isActive() {
        return this.level != 0 || this.mirrored || this.flipped;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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
        // Equal only when level, mirrored and flipped all match.
        if (this == other || (other != null && other instanceof StateParams)) {
            boolean isEqual = true;
            StateParams state = (StateParams) other;
            isEqual &= state.getLevel() == this.level;
            isEqual &= state.isMirrored() == this.mirrored;
            isEqual &= state.isFlipped() == this.flipped;
            return isEqual;
        }
        return false;
    }
}
