/*
 * Container that builds its three option panels and a SeekBarWithTextView in code and forwards
 * listener setters to them. The colour and rotation setters go straight to the child panels, while
 * the ViewMarker given to setMenuListener is kept in this layout.
 */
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
     * Called from both constructors. It builds the three panels and the smoothing bar as children.
     */
    public void init() {
        Context context = getContext();
        // The children are built with null attributes, so no XML values apply to them.
        filterLayout = new FilterLayout(context, null);
        colorSetLayout = new ColorSetLayout(context, null);
        rotationSetLayout = new RotationSetLayout(context, null);
        seekBar = new SeekBarWithTextView(context);
        // addView without params gives each child RelativeLayout's default wrap_content params and
        // no position rules, so the children overlap and later ones are drawn over earlier ones.
        addView(filterLayout);
        addView(colorSetLayout);
        addView(rotationSetLayout);
        addView(seekBar);
    }

    public void setMenuListener(ViewMarker listener) {
        this.menuListener = listener;
    }

    public void setColorSetListener(ColorSetCallback callback) {
        colorSetLayout.setColorSetListener(callback);
    }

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
