/*
 * Checks the rendering of filter previews: FilterProcessor.applyFilter on a 120x80 source, and
 * FilterThumbAdapter, which starts a ThumbnailLoadTask for each bound item view and keeps it as
 * the thumbnail ImageView's tag. Each test waits for that task with get and then idles the main
 * looper, so that the task's result can reach the view. It then checks what the view shows and
 * what the shared BitmapCache holds under "thumb_" followed by the position.
 */
package com.pririra.beautycamera.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.DisplayUtils;
import com.pririra.beautycamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoadTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Bitmap source = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
    private final BitmapCache cache = new BitmapCache(4);

    @Test
    public void renderKeepsTheSourceSizeAndLeavesTheSourceIntact() throws Exception {
        // Type 7 with vignette, tone and exposure all set, so the chain holds several filters
        // rather than a pass-through.
        GPUImageFilter filter = new FilterFactory(context).buildFilter((byte) 7, 120, 80, 0.5f, 5, 0.3f);

        Bitmap result = FilterProcessor.applyFilter(context, source, filter, false);

        assertEquals(120, result.getWidth());
        assertEquals(80, result.getHeight());
        // The result is a new bitmap, and the source is neither returned nor recycled.
        assertNotSame(source, result);
        assertFalse(source.isRecycled());
    }

    @Test
    public void previewIsRenderedRoundedCachedAndShown() throws Exception {
        FilterThumbAdapter adapter = new FilterThumbAdapter(context, source, cache, "thumb_");

        ImageView thumb = load(adapter, 3);

        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The shown bitmap takes the thumbnail size of 82 by 53 dp in pixels, not the source's
        // 120x80, and that same bitmap is the one cached under "thumb_3".
        assertEquals(DisplayUtils.dpToPx(context, 82f), shown.getWidth());
        assertEquals(DisplayUtils.dpToPx(context, 53f), shown.getHeight());
        assertEquals(shown, cache.get("thumb_3"));
    }

    @Test
    public void failedRenderShowsAndCachesNothing() throws Exception {
        FilterThumbAdapter adapter = new FilterThumbAdapter(context, source, cache, "thumb_");
        // The editor lets go of the source after the task checked it, so the render fails.
        adapter.filterFactory = new FilterFactory(context) {
            @Override
            public GPUImageFilter buildFilter(byte type, int width, int height, float vigValue,
                    int toneLevel, float exposureValue) {
                source.recycle();
                return super.buildFilter(type, width, height, vigValue, toneLevel, exposureValue);
            }
        };

        // With the render failed, the view is given no drawable and nothing is cached under
        // "thumb_3".
        ImageView thumb = load(adapter, 3);

        assertNull(thumb.getDrawable());
        assertNull(cache.get("thumb_3"));
    }

    @Test
    public void viewReboundToACachedPreviewKeepsItWhenTheEarlierRenderEnds() throws Exception {
        FilterThumbAdapter adapter = new FilterThumbAdapter(context, source, cache, "thumb_");
        Bitmap cached = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // A cached preview for position 3 exists before any view is bound.
        cache.put("thumb_3", cached);
        FrameLayout list = new FrameLayout(context);
        View item = adapter.getView(5, null, list);
        ImageView thumb = item.findViewById(R.id.filter_thumb);
        // Binding position 5 starts its render for this view and keeps it as the view's tag.
        ThumbnailLoadTask render = (ThumbnailLoadTask) thumb.getTag();

        // Scrolled on before the render of position 5 is done: the view now shows position 3.
        adapter.getView(3, item, list);
        // Letting the position-5 render finish afterwards must not replace the cached bitmap that
        // the view now shows for position 3.
        render.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(cached, ((BitmapDrawable) thumb.getDrawable()).getBitmap());
    }

    /**
     * Binds a fresh item view for the position, waits for its render, then runs what the render
     * posted to the main looper.
     */
    private ImageView load(FilterThumbAdapter adapter, int position) throws Exception {
        View item = adapter.getView(position, null, new FrameLayout(context));
        ImageView thumb = item.findViewById(R.id.filter_thumb);
        ((ThumbnailLoadTask) thumb.getTag()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return thumb;
    }
}
