package com.pririra.beautycamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MenuLayout extends RelativeLayout {
    // Three panels
    private FilterLayout filterLayout;
    private ColorSetLayout colorSetLayout;
    private RotationSetLayout rotationSetLayout;
    private SeekBarWithTextView seekBar;

    /**
     * Only stored by setMenuListener.
     */
    private ViewMarker menuListener;

    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors. It does nothing.
     */
    public void init() {
    }

    public void setMenuListener(ViewMarker listener) {
        this.menuListener = listener;
    }

    /**
     * The callback is stored on colorSetLayout, not on this layout.
     */
    public void setColorSetListener(ColorSetCallback callback) {
        colorSetLayout.setColorSetListener(callback);
    }

    /**
     * The listener is stored on rotationSetLayout, not on this layout.
     */
    public void setRotationSetListener(StateMarker listener) {
        rotationSetLayout.setRotationSetListener(listener);
    }

    public SeekBarWithTextView getSmoothBar() {
        return seekBar;
    }

    public FilterLayout getFilterLayout() {
        return filterLayout;
    }

}
