package com.pririra.beautycamera.effect;

import android.content.Context;

/** The given colour matrix with light corner shading. */
public class MorningFilter extends ColorMatrixFilter {

    public MorningFilter(Context context, int size, float[] matrix) {
        super(context, size, 0.2f, matrix, 0, 1);
    }
}
