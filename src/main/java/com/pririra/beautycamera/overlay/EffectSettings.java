package com.pririra.beautycamera.overlay;

/**
 * Plain settings entry: enabled starts true, while visible, size and label stay false, 0 and null
 * until set.
 */
public class EffectSettings extends MenuItem {
    private String label;
    private int size;
    private boolean enabled = true;
    private boolean visible;

    public String getSubtitle() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconResId() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
