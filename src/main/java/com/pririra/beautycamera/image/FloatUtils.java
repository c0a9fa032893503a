package com.pririra.beautycamera.image;

public class FloatUtils {

    /**
     * Compares a and b rounded to the given number of decimals: -1, 0 or 1.
     */
    public static int compare(float a, float b, int decimals) {
        double scale = Math.pow(10, decimals);
        return Long.compare(Math.round(a * scale), Math.round(b * scale));
    }
}
