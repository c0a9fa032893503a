/*
 * Formats seek bar progress as its plain decimal value, so a progress of 35 shows as "35", with no
 * unit or sign.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.ui.SeekBarTextFormatter;

class NumberFormatter implements SeekBarTextFormatter {
    final BeautyCameraActivity activity;

    NumberFormatter(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public String format(int progress) {
        return String.valueOf(progress);
    }
}
