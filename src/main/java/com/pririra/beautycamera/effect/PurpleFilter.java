/*
 * Scales red to 1.05, green to 0.85 and blue to 1.15 with no shading, so no size is needed.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Purple: green lowered, blue raised. */
public class PurpleFilter extends ColorMatrixFilter {

    public PurpleFilter(Context context, float exposure) {
        super(context, 0, 0, tint(1.05f, 0.85f, 1.15f), 0, exposure);
    }
}
