package com.pririra.beautycamera.effect;

import android.content.Context;

/** Muted and darkened, with dark corners. */
public class DarkFilter extends ColorMatrixFilter {

    public DarkFilter(Context context, int size, float exposure) {
        super(context, size, 0.6f, saturation(0.8f), 0, exposure);
    }
}
