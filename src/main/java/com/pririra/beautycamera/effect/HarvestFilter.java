/*
 * Raises red to 1.1 and lowers blue to 0.8, with the given hue rotation and no corner texture.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Golden: red raised, blue lowered. */
public class HarvestFilter extends ColorMatrixFilter {

    public HarvestFilter(Context context, float rotation, float exposure) {
        super(context, 0, 0, tint(1.1f, 1f, 0.8f), rotation, exposure);
    }
}
