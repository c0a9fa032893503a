/*
 * Sets saturation to 0.5, halfway to grey, with the given hue rotation and exposure and no corner
 * texture.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Washed-out colours. */
public class TimeFilter extends ColorMatrixFilter {

    public TimeFilter(Context context, float rotation, float exposure) {
        super(context, 0, 0, saturation(0.5f), rotation, exposure);
    }
}
