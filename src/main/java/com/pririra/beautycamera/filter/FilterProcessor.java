package com.pririra.beautycamera.filter;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.RenderException;

/**
 * Renders a bitmap through a GPUImage filter.
 */
public class FilterProcessor {
    /**
     * Apply the input filter to the bitmap.
     *
     * @param context     Context
     * @param source      Origin bitmap
     * @param filter      Input filter
     * @param saveToCards Not used
     * @return Result bitmap with filter applied
     * @throws RenderException when rendering fails
     */
    public static Bitmap applyFilter(Context context, Bitmap source, GPUImageFilter filter,
                                     boolean saveToCards) throws RenderException {
        // Each call builds a fresh GPUImage, so no renderer state carries over between calls.
        // saveToCards has no effect.
        GPUImage gpuImg = new GPUImage(context);

        gpuImg.setImage(source);
        gpuImg.setFilter(filter);
        return gpuImg.getBitmapWithFilterApplied();
    }
}
