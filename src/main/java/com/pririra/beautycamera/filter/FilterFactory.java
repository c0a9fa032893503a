/*
 * Builds GPUImage filter chains for the camera's effects, plus the list of filter entries shown to
 * the user. buildFilter gathers optional exposure, tone and vignette stages and, in one overload,
 * the chosen effect into a single FilterGroup. createFilter maps a type number from 0 to 20 to an
 * effect, converting slider-style integers with toExposure and toRotation. Every method shares the
 * Context passed to the constructor, both for resources and for building effects. getFilterItems
 * pairs names and colours from resource arrays with a fixed icon table by position, and the icons
 * follow the same order as createFilter's cases.
 */
package com.pririra.beautycamera.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.effect.AntiqueFilter;
import com.pririra.beautycamera.effect.BrightFilter;
import com.pririra.beautycamera.effect.CircusFilter;
import com.pririra.beautycamera.effect.CocoaFilter;
import com.pririra.beautycamera.effect.DarkFilter;
import com.pririra.beautycamera.effect.DewFilter;
import com.pririra.beautycamera.effect.ExposureFilter;
import com.pririra.beautycamera.effect.FilterGroup;
import com.pririra.beautycamera.effect.GrapeFilter;
import com.pririra.beautycamera.effect.HarvestFilter;
import com.pririra.beautycamera.effect.LatteFilter;
import com.pririra.beautycamera.effect.LomoFilter;
import com.pririra.beautycamera.effect.MemoFilter;
import com.pririra.beautycamera.effect.MorningFilter;
import com.pririra.beautycamera.effect.NaturalFilter;
import com.pririra.beautycamera.effect.PurpleFilter;
import com.pririra.beautycamera.effect.RomanceFilter;
import com.pririra.beautycamera.effect.StoryFilter;
import com.pririra.beautycamera.effect.TimeFilter;
import com.pririra.beautycamera.effect.ToneFilter;
import com.pririra.beautycamera.effect.VintageFilter;
import com.pririra.beautycamera.effect.VitalityFilter;
import com.pririra.beautycamera.effect.WarmFilter;
import com.pririra.beautycamera.filter.model.FilterItem;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.image.FloatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Filter factory.
 * 
 */
public class FilterFactory {

    /**
     * Context.
     */
    private Context context;

    /**
     * Constructor with parameter.
     */
    public FilterFactory(Context context) {
        // Kept for loading resources such as the vignette drawable and the name and colour arrays,
        // and handed to each effect's constructor.
        this.context = context;
    }

    /**
     * Filters are chained in a fixed order: exposure, tone, vignette, then the selected type.
     * Exposure and vignette values that compare equal to zero are left out, as is tone level 0. The
     * selected filter is added when type is nonzero or when nothing else was added, so the group
     * is never empty.
     */
    public GPUImageFilter buildFilter(byte type, int width, int height,
            float vigValue, int toneLevel, float exposureValue) {
        // The shorter side is used as the square size for the vignette bitmap and for the effects;
        // for example, 640 by 480 gives 480.
        int size = Math.min(width, height);
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        // A value that FloatUtils.compare reports as equal to zero adds no exposure stage, so a
        // neutral slider costs no render pass.
        if (FloatUtils.compare(exposureValue, 0.0F, 4) != 0) {
            Log.d("Filter", "exposure:" + exposureValue);
            filters.add(createExposureFilter(exposureValue));
        }
        if (toneLevel != 0) {
            filters.add(createToneFilter(toneLevel));
        }
        if (FloatUtils.compare(vigValue, 0.0F, 4) != 0) {
            filters.add(createVignetteFilter(vigValue, size));
        }

        // Examples: type 0 with tone level 5 gives a group with only the tone stage. Type 0 with
        // all three adjustments neutral gives one pass-through GPUImageFilter.
        if (filters.size() == 0 || type != 0) {
            filters.add(createFilter(type, size));
        }

        return new FilterGroup(filters);
    }

    /**
     * Builds the same optional stages without any selected effect. Unlike the overload above, it
     * returns a group over an empty list when all three adjustments are neutral.
     */
    public GPUImageFilter buildFilter(int width, int height, float vigValue,
            int toneLevel, float exposureValue) {
        int size = Math.min(width, height);
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        if (FloatUtils.compare(exposureValue, 0.0F, 4) != 0) {
            Log.d("Filter", "exposure:" + exposureValue);
            filters.add(createExposureFilter(exposureValue));
        }
        if (toneLevel != 0) {
            filters.add(createToneFilter(toneLevel));
        }
        if (FloatUtils.compare(vigValue, 0.0F, 4) != 0) {
            filters.add(createVignetteFilter(vigValue, size));
        }
        return new FilterGroup(filters);
    }

    /**
     * Create vignette filter.
     * 
     * @param value
     *            vignette level
     * @param size
     *            image size
     * @return filter
     */
    private GPUImageFilter createVignetteFilter(float value, int size) {
        GPUImageTwoInputFilter vignetteFilter = new GPUImageTwoInputFilter();
        // The dark_corner drawable is loaded at the square size, and its alpha is then set from
        // the level; for example, 0.5 gives (int) 127.5 = 127.
        Bitmap source = BitmapUtil.loadResourceBitmap(
                context, R.drawable.dark_corner, size, size * size);
        int alpha = (int) (value * 255);
        Bitmap target = BitmapUtil.applyAlpha(source, alpha);
        // The source is recycled as soon as applyAlpha has produced target, so only target is
        // handed to the filter.
        BitmapUtil.recycleBitmap(source);
        vignetteFilter.setBitmap(target);
        return vignetteFilter;
    }

    /**
     * Maps a value from one range to another.
     */
    private float mapRange(float inMin, float inMax, float outMin, float outMax, float value) {
        // Linear interpolation: the fraction of the input range is scaled onto the output range.
        // For example, value 0 in -100..100 gives fraction 0.5, which maps to 1.0 in 0..2.
        float fraction = (value - inMin) / (inMax - inMin);
        return (fraction * (outMax - outMin)) + outMin;
    }

    /**
     * Examples: -30 gives 0.7, 20 gives 1.2, and -100 gives 0.0, the low end of the range.
     */
    float toExposure(int exposure) {
        // -100 ~ 100 => 0.0f ~ 2.0f
        return mapRange(-100.0f, 100.0f, 0.0f, 2.0f, exposure);
    }

    /**
     * The input and output ranges are the same, so this returns the input as a float, up to
     * rounding; for example, -7 gives -7.0.
     */
    float toRotation(int rotation) {
        // -180 ~ 180 => -180 ~ 180
        return mapRange(-180.0f, 180.0f, -180.0f, 180.0f, rotation);
    }

    /**
     * Builds the list of filter items.
     * 
     * @return filter items
     */
    public List<FilterItem> getFilterItems() {
        // The number of names sets how many items are built. icons and colors are read at the same
        // index, so each needs at least as many entries as names, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] names = context.getResources().getStringArray(
                R.array.filter_names);
        int[] icons = new int[] {
                R.drawable.thumbnail_orignal,
                R.drawable.thumbnail_bright,
                R.drawable.thumbnail_story,
                R.drawable.thumbnail_morning,
                R.drawable.thumbnail_vitality,
                R.drawable.thumbnail_natural,
                R.drawable.thumbnail_dew,
                R.drawable.thumbnail_grape,
                R.drawable.thumbnail_vintage,
                R.drawable.thumbnail_lomo,
                R.drawable.thumbnail_latte,
                R.drawable.thumbnail_harvest,
                R.drawable.thumbnail_warm,
                R.drawable.thumbnail_rmance,
                R.drawable.thumbnail_circus,
                R.drawable.thumbnail_time,
                R.drawable.thumbnail_dark,
                R.drawable.thumbnail_memo,
                R.drawable.thumbnail_antique,
                R.drawable.thumbnail_purple,
                R.drawable.thumbnail_cocoa, };
        String[] colors = context.getResources().getStringArray(
                R.array.filter_colors);
        List<FilterItem> filters = new ArrayList<FilterItem>(names.length);
        Random random = new Random();
        for (int i = 0; i < names.length; i++) {
            FilterItem item = new FilterItem();
            item.setIndex(i);
            item.setName(names[i]);
            item.setIconRes(icons[i]);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // aborts the whole list.
            item.setColor(Color.parseColor(colors[i]));

            filters.add(item);
        }

        return filters;
    }

    /**
     * Create filter by the type.
     * 
     * @param index
     *            filter type
     * @param size
     *            image size
     * @return filter
     */
    public GPUImageFilter createFilter(byte index, int size) {
        GPUImageFilter filter = null;
        // Case numbers match item positions, because the thumbnail adapter passes the list
        // position as the type.
        switch (index) {
        // original
        case 0:
            filter = new GPUImageFilter();
            break;

        // bright
        case 1:
            // toExposure(-30) is 0.7.
            filter = new BrightFilter(context, toExposure(-30));
            break;

        // story
        case 2:
            filter = new StoryFilter(context, size);
            break;

     // morning
        case 3:
            filter = new MorningFilter(context, size, new float[] { 1.29f, -0.07f, -0.17f, 
                    0.02f, 1.11f, 0.03f, 
                    -0.17f, 0.31f, 1.07f });
            break;

     // vitality
        case 4:
            filter = new VitalityFilter(context, size, new float[] { 1.40f, 0.08f, -0.44f, 
                    0.00f, 1.00f, 0.08f, 
                    0.00f, 0.00f, 1.05f });
            break;
            
            
     // natural
        case 5:
            filter = new NaturalFilter(context, size, toExposure(10));
            break;

     // dew
        case 6:
            filter = new DewFilter(context, size, toExposure(20));
            break;

     // grape
        case 7:
            filter = new GrapeFilter(context, size);
            break;

     // vintage
        case 8:
            filter = new VintageFilter(context, size, toExposure(30));
            break;
            
     // lomo
        case 9:
            filter = new LomoFilter(context, size);
            break;
            
            
     // latte
        case 10:
            // Rotation -7 is passed as -7.0, and exposure -35 maps to 0.65.
            filter = new LatteFilter(context, size, toRotation(-7), toExposure(-35));
            break;
            
     // harvest
        case 11:
            filter = new HarvestFilter(context, toRotation(-3), toExposure(20));
            break;

     // warm
        case 12:
            filter = new WarmFilter(context, size);
            break;

     // rmance
        case 13:
            filter = new RomanceFilter(context, size);
            break;
            
     // circus
        case 14:
            filter = new CircusFilter(context, size, toRotation(-5), toExposure(20));
            break;
            
     // time
        case 15:
            filter = new TimeFilter(context, toRotation(-5), toExposure(20));
            break;

     // dark
        case 16:
            // toExposure(-100) is 0.0. Dark, memo, antique and cocoa all receive this value.
            filter = new DarkFilter(context, size, toExposure(-100));
            break;

     // memo
        case 17:
            filter = new MemoFilter(context, size, 0.3f, toExposure(-100));
            break;

     // antique
        case 18:
            filter = new AntiqueFilter(context, size, toExposure(-100));
            break;

     // purple
        case 19:
            filter = new PurpleFilter(context, toExposure(-30));
            break;
            
     // cocoa
        case 20:
            filter = new CocoaFilter(context, size, toExposure(-100));
            break;

        
        // Any other byte, including negative values, falls back to the pass-through filter.
        default:
            filter = new GPUImageFilter();
            break;
        }

        return filter;
    }

    /**
     * Create tone filter.
     */
    private GPUImageFilter createToneFilter(int level) {
        return new ToneFilter(level);
    }

    /**
     * Create exposure filter.
     */
    private GPUImageFilter createExposureFilter(float exposure) {
        GPUImageFilter filter;
        // Values below 1e-8, meaning every negative value and zero, use GPUImage's stock exposure
        // filter. Positive values use the project's ExposureFilter. Through buildFilter, only
        // values that FloatUtils.compare finds nonzero get here.
        if (exposure < 1.0E-8F) {
            filter = new GPUImageExposureFilter();
            ((GPUImageExposureFilter) filter).setExposure(exposure);
        } else {
            filter = new ExposureFilter();
            ((ExposureFilter) filter).setExposure(exposure);
        }

        return filter;
    }

}
