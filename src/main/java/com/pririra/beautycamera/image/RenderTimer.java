package com.pririra.beautycamera.image;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.dralavia.rate.DisplayUtils;
import com.pririra.beautycamera.BeautyCameraActivity;
import com.pririra.beautycamera.filter.FilterFactory;
import com.pririra.beautycamera.filter.FilterProcessor;

import jp.co.cyberagent.android.gpuimage.RenderException;

/**
 * Times how long this device takes to render a screen-sized image through a full filter chain
 * (smoothing, vignette and an effect filter), as the editor's preview does.
 */
public class RenderTimer {

    /** Milliseconds; a failed render counts the time until it failed. */
    public static long measureRenderTime(BeautyCameraActivity activity) {
        int width = DisplayUtils.getScreenWidth(activity);
        int height = width * 4 / 3;
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        long start = SystemClock.elapsedRealtime();
        try {
            BitmapUtil.recycleBitmap(FilterProcessor.applyFilter(activity, source,
                    new FilterFactory(activity).buildFilter((byte) 1, width, height, 0.5f, 1, 0f), false));
        } catch (RenderException e) {
            e.printStackTrace();
        }
        long time = SystemClock.elapsedRealtime() - start;
        source.recycle();
        return time;
    }
}
