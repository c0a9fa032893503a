/*
 * Drives the color-adjust panel's four buttons for BeautyCameraActivity. Each handler logs an
 * event, shows the activity's shared adjust seek bar, titles it, and sets its range and position
 * from the matching editParams entry. It then stores that position as the entry's default and sets
 * activity.adjustMode, which BeautyValueFormatter reads to choose the label format. Modes set here
 * are 0 brightness, 2 contrast, 3 saturation and 4 dark corner.
 */
package com.pririra.beautycamera;

import android.view.View;

import com.pririra.beautycamera.beautify.entity.ColorParams;
import com.pririra.beautycamera.beautify.entity.IntensityParams;
import com.pririra.beautycamera.beautify.entity.LevelParams;
import com.pririra.beautycamera.beautify.fragments.ColorAdjustActions;
import com.dralavia.rate.EventLogger;

class AdjustPanelListener implements ColorAdjustActions {
    final BeautyCameraActivity activity;

    AdjustPanelListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrightnessClicked(final View v) {
        EventLogger.logEvent("Brightness");
        activity.showAdjustSeekBar();
        activity.adjustSeekBar.setTitle(activity.getString(R.string.bright_text));
        LevelParams params = activity.editParams.getLevelParams();
        // A range of 0..50 with a mode other than 4 makes the formatter subtract 25, so the bar
        // reads -25..25 and the value 25 reads 0.
        activity.adjustSeekBar.setMax(50);
        activity.adjustSeekBar.setCurrent(params.getValue());
        // The value at the moment the bar opens is saved as the default before any drag changes
        // it.
        params.setDefaultValue(params.getValue());
        activity.adjustMode = 0;
    }

    @Override
    public void onContrastClicked(final View v) {
        EventLogger.logEvent("Contrast");
        activity.showAdjustSeekBar();
        activity.adjustSeekBar.setTitle(activity.getString(R.string.contrast_text));
        ColorParams params = activity.editParams.getColorParams();
        activity.adjustSeekBar.setMax(50);
        activity.adjustSeekBar.setCurrent(params.getContrast());
        params.setDefaultContrast(params.getContrast());
        activity.adjustMode = 2;
    }

    @Override
    public void onSaturationClicked(final View v) {
        EventLogger.logEvent("Saturation");
        activity.showAdjustSeekBar();
        activity.adjustSeekBar.setTitle(activity.getString(R.string.saturation));
        ColorParams params = activity.editParams.getColorParams();
        activity.adjustSeekBar.setMax(50);
        activity.adjustSeekBar.setCurrent(params.getSaturation());
        params.setDefaultSaturation(params.getSaturation());
        activity.adjustMode = 3;
    }

    @Override
    public void onDarkCornerClicked(final View v) {
        EventLogger.logEvent("DarkCorner");
        activity.showAdjustSeekBar();
        activity.adjustSeekBar.setTitle(activity.getString(R.string.dark_corner));
        IntensityParams params = activity.editParams.getIntensityParams();
        // Dark corner uses 0..100, and adjustMode 4 makes the formatter show the raw number with
        // no offset.
        activity.adjustSeekBar.setMax(100);
        activity.adjustSeekBar.setCurrent(params.getIntensity());
        params.setDefaultIntensity(params.getIntensity());
        activity.adjustMode = 4;
    }
}
