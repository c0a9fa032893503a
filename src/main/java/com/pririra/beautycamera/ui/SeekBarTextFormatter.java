package com.pririra.beautycamera.ui;

/**
 * When set, SeekBarWithTextView shows this text instead of the raw number.
 */
public interface SeekBarTextFormatter {
    /**
     * compute string from number.
     * @param progress current progress number.
     * @return text shown for the progress
     */
    public String format(int progress);
}
