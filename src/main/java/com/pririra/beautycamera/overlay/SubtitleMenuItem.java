package com.pririra.beautycamera.overlay;

/**
 * Plain settings entry: enabled starts true, while visible, icon and subtitle stay false, 0 and
 * null until set.
 */
public class SubtitleMenuItem extends MenuItem {
    private String subtitle;
    private int iconResId;
    private boolean enabled = true;
    private boolean visible;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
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
