/*
 * Checks that TimestampNamer names a capture by formatting its time, and that further captures
 * within the same formatted second get the suffixes _1, _2 and so on until the formatted time
 * changes.
 */
package com.pririra.beautycamera.camera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampNamerTest {

    @Test
    public void capturesInOneSecondGetNumberedNames() {
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_HHmmss");
        TimestampNamer namer = new TimestampNamer("'IMG'_HHmmss");

        String first = format.format(new Date(1000));
        assertEquals(first, namer.nextName(1000));
        assertEquals(first + "_1", namer.nextName(1500));
        assertEquals(first + "_2", namer.nextName(1900));
        assertEquals(format.format(new Date(2000)), namer.nextName(2000));
    }
}
