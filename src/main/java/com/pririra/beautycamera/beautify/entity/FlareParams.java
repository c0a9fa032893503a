/*
 * Holds a flare effect's chosen filter index and its rotation in degrees. Both start at 0, so a
 * new instance is inactive.
 */
package com.pririra.beautycamera.beautify.entity;

public class FlareParams extends EffectBase {

    private int index;

    private int rotation;

    public FlareParams() {
        this.index = 0;
        this.rotation = 0;
    }

    /**
     * Only index decides activity; a nonzero rotation with index 0 counts as inactive.
     */
    public boolean isActive() {
        return this.index != 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Stores the value as given, with no wrapping. FlarePanelListener keeps it in range by adding
     * 90 modulo 360.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
