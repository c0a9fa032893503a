/*
 * Raises saturation to 1.3 and shades no corners, so no corner texture is loaded.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Vivid: stronger colours. */
public class BrightFilter extends ColorMatrixFilter {

    public BrightFilter(Context context, float exposure) {
        super(context, 0, 0, saturation(1.3f), 0, exposure);
    }
}
