package com.pririra.beautycamera.overlay;

import android.widget.AdapterView;

/**
 * One row of the settings list: its title and the listener that handles a tap on it. Subclasses
 * add a subtitle, an icon or a switch.
 */
public class MenuItem {
    private String title;
    private AdapterView.OnItemClickListener clickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdapterView.OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(AdapterView.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Whether the row takes taps.
     */
    public boolean isEnabled() {
        return true;
    }

    public CharSequence getSubtitle() {
        return null;
    }

    public boolean hasSubtitle() {
        return getSubtitle() != null;
    }

    public int getIconResId() {
        return 0;
    }
}
