/*
 * Raises red to 1.1 and lowers blue to 0.9, with corners at 0.3 and brightness unchanged.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Warm: red raised, blue lowered. */
public class WarmFilter extends ColorMatrixFilter {

    public WarmFilter(Context context, int size) {
        super(context, size, 0.3f, tint(1.1f, 1f, 0.9f), 0, 1);
    }
}
