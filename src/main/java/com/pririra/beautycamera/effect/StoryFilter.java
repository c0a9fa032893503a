/*
 * Sets saturation to 0.7, which moves colours 30 percent toward grey, and shades the corners at
 * 0.4.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Faded colours with shaded corners. */
public class StoryFilter extends ColorMatrixFilter {

    public StoryFilter(Context context, int size) {
        super(context, size, 0.4f, saturation(0.7f), 0, 1);
    }
}
