/*
 * Sets saturation to 0.9, which moves colours a tenth toward grey, and shades the corners at 0.2.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Slightly softened colours. */
public class NaturalFilter extends ColorMatrixFilter {

    public NaturalFilter(Context context, int size, float exposure) {
        super(context, size, 0.2f, saturation(0.9f), 0, exposure);
    }
}
