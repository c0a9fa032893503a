/*
 * Raises red to 1.08 and lowers blue to 0.85, shades the corners at 0.3, and applies the given
 * rotation and exposure.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Milky brown: blue lowered. */
public class LatteFilter extends ColorMatrixFilter {

    public LatteFilter(Context context, int size, float rotation, float exposure) {
        super(context, size, 0.3f, tint(1.08f, 1f, 0.85f), rotation, exposure);
    }
}
