/*
 * Applies the SEPIA matrix, shades the corners at 0.5 and applies the given exposure.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Sepia with shaded corners. */
public class VintageFilter extends ColorMatrixFilter {

    public VintageFilter(Context context, int size, float exposure) {
        super(context, size, 0.5f, SEPIA, 0, exposure);
    }
}
