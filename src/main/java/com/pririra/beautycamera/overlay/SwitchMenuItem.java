package com.pririra.beautycamera.overlay;

/**
 * A settings row with an on/off switch.
 */
public class SwitchMenuItem extends SubtitleMenuItem {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
