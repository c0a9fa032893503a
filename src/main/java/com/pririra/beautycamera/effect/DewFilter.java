/*
 * Scales red to 0.95 and blue to 1.1 and keeps green, with light corner shading at 0.2.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Cool: blue raised, red lowered. */
public class DewFilter extends ColorMatrixFilter {

    public DewFilter(Context context, int size, float exposure) {
        super(context, size, 0.2f, tint(0.95f, 1f, 1.1f), 0, exposure);
    }
}
