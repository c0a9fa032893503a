/*
 * Raises saturation to 1.4 with heavy corner shading at 0.8, and exposure 1 keeps the brightness.
 */
package com.pririra.beautycamera.effect;

import android.content.Context;

/** Strong colours with dark corners. */
public class LomoFilter extends ColorMatrixFilter {

    public LomoFilter(Context context, int size) {
        super(context, size, 0.8f, saturation(1.4f), 0, 1);
    }
}
