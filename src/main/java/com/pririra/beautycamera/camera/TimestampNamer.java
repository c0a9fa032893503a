/*
 * Builds names from millisecond timestamps with a date pattern, numbering repeats that fall within
 * one second.
 */
package com.pririra.beautycamera.camera;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimestampNamer {
    private final SimpleDateFormat dateFormat;
    private long lastTimeMillis;
    private int suffixCounter;

    public TimestampNamer(String fmt) {
        this.dateFormat = new SimpleDateFormat(fmt);
    }

    public String nextName(long time) {
        Date date = new Date(time);

        String ret = dateFormat.format(date);
        // Whole seconds are compared, not milliseconds. After 1500, a call with 1900 falls in the
        // same second and gets "_1". lastTimeMillis stays at 1500 until a new second resets the
        // counter.
        if (time / 1000 == lastTimeMillis / 1000) {
            suffixCounter++;
            ret += "_" + suffixCounter;
        } else {
            lastTimeMillis = time;
            suffixCounter = 0;
        }
        return ret;
    }
}
