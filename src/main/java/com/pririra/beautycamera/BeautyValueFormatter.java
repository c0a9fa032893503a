/*
 * Turns the adjust seek bar's integer into label text for BeautyCameraActivity. In adjustMode 4
 * the value is shown raw. Otherwise 25 is subtracted, so 30 reads 5 and 0 reads -25.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.ui.SeekBarTextFormatter;

class BeautyValueFormatter implements SeekBarTextFormatter {
    final BeautyCameraActivity activity;

    BeautyValueFormatter(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public String format(int value) {
        String result;
        if (activity.adjustMode == 4) {
            result = String.valueOf(value);
        } else {
            activity.editParams.getColorParams();
            result = String.valueOf(value - 25);
        }
        return result;
    }
}
