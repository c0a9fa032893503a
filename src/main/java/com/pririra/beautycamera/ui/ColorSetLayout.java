/*
 * Row of three CenterTextView buttons for brightness, contrast and saturation, inflated from
 * ui_color_sets. Each button's click listener object is given this layout, and outer code supplies
 * a ColorSetCallback through setColorSetListener.
 */
package com.pririra.beautycamera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pririra.beautycamera.R;

public class ColorSetLayout extends LinearLayout {
    private CenterTextView brightnessButton, contrastButton, saturationButton;
    /**
     * Package-private so that listener classes in the same package can read it; it stays null
     * until setColorSetListener is called.
     */
    ColorSetCallback colorSetListener;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ColorSetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ColorSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this; ui_color_sets must hold a CenterTextView for each of the three
     * ids, because the listeners are bound right after the lookup.
     */
    private void initViews(Context context) {
        // Load view
        LayoutInflater.from(context).inflate(R.layout.ui_color_sets, this, true);
        // Init member variables
        brightnessButton = findViewById(R.id.btn_brightness);
        contrastButton = findViewById(R.id.btn_contrast);
        saturationButton = findViewById(R.id.btn_saturation);
        // Bind listeners
        brightnessButton.setOnClickListener(new ColorSetBrightnessListener(this));
        contrastButton.setOnClickListener(new ColorSetContrastListener(this));
        saturationButton.setOnClickListener(new ColorSetSaturationListener(this));
    }

    public void setColorSetListener(ColorSetCallback callback) {
        this.colorSetListener = callback;
    }
}
