/*
 * Checks FilterFactory's two outputs: the list of filter items, whose names, icons and colours
 * must line up by index with the filter_colors array, and the chain that buildFilter returns as a
 * FilterGroup. The chain tests read the group's filters in order and compare their exact classes.
 * Together they cover which of exposure, tone, vignette and the selected filter appear for given
 * values, in which order, and when only a pass-through filter is left.
 */
package com.pririra.beautycamera.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.effect.ExposureFilter;
import com.pririra.beautycamera.effect.FilterGroup;
import com.pririra.beautycamera.effect.MorningFilter;
import com.pririra.beautycamera.effect.ToneFilter;
import com.pririra.beautycamera.filter.model.FilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FilterFactory factory = new FilterFactory(context);

    @Test
    public void filterListHoldsNameIconAndColourAtTheSameIndex() {
        List<FilterItem> items = factory.getFilterItems();
        String[] colors = context.getResources().getStringArray(R.array.filter_colors);

        // 21 items with indices 0 to 20, each colour parsed from the filter_colors entry at that
        // index.
        assertEquals(21, items.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i, items.get(i).getIndex());
            assertEquals(Color.parseColor(colors[i]), items.get(i).getColor());
        }
        assertEquals("Original", items.get(0).getName());
        assertEquals(R.drawable.thumbnail_orignal, items.get(0).getIconRes());
        assertEquals("Romance", items.get(13).getName());
        assertEquals(R.drawable.thumbnail_rmance, items.get(13).getIconRes());
        assertEquals("Cocoa", items.get(20).getName());
        assertEquals(R.drawable.thumbnail_cocoa, items.get(20).getIconRes());
    }

    @Test
    public void chainIsExposureToneVignetteThenTheSelectedFilter() {
        // The arguments are type 3, width 400, height 300, vignette 0.5, tone level 1 and exposure
        // -0.3; negative exposure takes GPUImageExposureFilter, the vignette appears as a
        // two-input filter, and type 3 adds MorningFilter last.
        assertChain(factory.buildFilter((byte) 3, 400, 300, 0.5f, 1, -0.3f),
                GPUImageExposureFilter.class, ToneFilter.class, GPUImageTwoInputFilter.class,
                MorningFilter.class);
        // Positive exposure takes the app's own filter; type 0 is left out beside other filters.
        assertChain(factory.buildFilter((byte) 0, 400, 300, 0f, 1, 0.2f),
                ExposureFilter.class, ToneFilter.class);
        // Values equal to zero at four decimals are left out.
        assertChain(factory.buildFilter((byte) 3, 400, 300, 0.00001f, 0, -0.00001f),
                MorningFilter.class);
    }

    @Test
    public void emptyChainAndUnknownTypesFallBackToThePassThroughFilter() {
        // With nothing to add, or with type 21, one past the last index 20, the group holds a
        // single plain GPUImageFilter.
        assertChain(factory.buildFilter((byte) 0, 400, 300, 0f, 0, 0f), GPUImageFilter.class);
        assertChain(factory.buildFilter((byte) 21, 400, 300, 0f, 0, 0f), GPUImageFilter.class);
    }

    /**
     * Casts to FilterGroup, so a result of any other type fails with a ClassCastException; the
     * list comparison checks order and exact classes, so a subclass does not match.
     */
    private static void assertChain(GPUImageFilter group, Class<?>... types) {
        List<Class<?>> found = new ArrayList<Class<?>>();
        for (GPUImageFilter filter : ((FilterGroup) group).getFilters()) {
            found.add(filter.getClass());
        }
        assertEquals(List.of(types), found);
    }
}
