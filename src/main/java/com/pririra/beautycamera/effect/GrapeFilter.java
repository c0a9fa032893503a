/*
 * Scales red and blue to 1.05 and green to 0.85, with corners at 0.3 and brightness unchanged.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Purple-red: green lowered. */
public class GrapeFilter extends ColorMatrixFilter {

    public GrapeFilter(Context context, int size) {
        super(context, size, 0.3f, tint(1.05f, 0.85f, 1.05f), 0, 1);
    }
}
