/*
 * Raises saturation to 1.6, shades the corners at 0.4 and turns the hue by the given degrees.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Loud colours. */
public class CircusFilter extends ColorMatrixFilter {

    public CircusFilter(Context context, int size, float rotation, float exposure) {
        super(context, size, 0.4f, saturation(1.6f), rotation, exposure);
    }
}
