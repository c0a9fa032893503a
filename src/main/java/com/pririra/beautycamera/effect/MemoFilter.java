package com.pririra.beautycamera.effect;

import android.content.Context;

/** Black and white, with corners shaded at the given strength. */
public class MemoFilter extends ColorMatrixFilter {

    public MemoFilter(Context context, int size, float shade, float exposure) {
        super(context, size, shade, saturation(0), 0, exposure);
    }
}
