/*
 * Raises red to 1.1 and lowers green to 0.95, with corners at 0.3 and brightness unchanged.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Pink: red raised, green lowered. */
public class RomanceFilter extends ColorMatrixFilter {

    public RomanceFilter(Context context, int size) {
        super(context, size, 0.3f, tint(1.1f, 0.95f, 1f), 0, 1);
    }
}
