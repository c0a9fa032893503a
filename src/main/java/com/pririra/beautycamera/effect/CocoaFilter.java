/*
 * Keeps red, scales green to 0.85 and blue to 0.7, and shades the corners at 0.5.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Brown, with shaded corners. */
public class CocoaFilter extends ColorMatrixFilter {

    public CocoaFilter(Context context, int size, float exposure) {
        super(context, size, 0.5f, tint(1f, 0.85f, 0.7f), 0, exposure);
    }
}
