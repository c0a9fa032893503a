/*
 * Passes size and exposure through to ColorMatrixFilter, with 0.7, the SEPIA matrix and zero
 * fixed.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Sepia with dark corners. */
public class AntiqueFilter extends ColorMatrixFilter {

    public AntiqueFilter(Context context, int size, float exposure) {
        super(context, size, 0.7f, SEPIA, 0, exposure);
    }
}
