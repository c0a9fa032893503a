/*
 * Inflates four colour-adjustment buttons (brightness, contrast, saturation, dark corner) and
 * gives each its own click listener built around this fragment. The host supplies the actions
 * through setCallback, which may be called before or after the view is created, because the
 * callback lives in a field rather than being captured at bind time.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.os.Bundle;
import android.view.View;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.ui.CenterTextView;

public class ColorAdjustFragment extends BaseFragment {
    private CenterTextView btnBrightness;
    private CenterTextView btnContrast;
    private CenterTextView btnSaturation;
    private CenterTextView btnDarkCorner;
    /**
     * Package-visible and null until setCallback is called.
     */
    ColorAdjustActions callback;

    @Override
    protected int getLayoutRes() {
        return R.layout.ui_color_sets;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        View view = getView();


        btnBrightness = view.findViewById(R.id.btn_brightness);
        btnContrast = view.findViewById(R.id.btn_contrast);
        btnSaturation = view.findViewById(R.id.btn_saturation);
        btnDarkCorner = view.findViewById(R.id.btn_dark_corner);
        // Each listener receives the fragment itself, not the callback, so later changes to
        // callback are not frozen into the listeners.
        btnBrightness.setOnClickListener(new BrightnessClickListener(this));
        btnContrast.setOnClickListener(new ContrastClickListener(this));
        btnSaturation.setOnClickListener(new SaturationClickListener(this));
        btnDarkCorner.setOnClickListener(new DarkCornerClickListener(this));


    }

    public void setCallback(ColorAdjustActions callback) {
        this.callback = callback;
    }
}
