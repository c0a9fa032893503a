/*
 * Checks how a crop frame held to a 1:1 aspect answers drags, inside a 400x400 CropImageView
 * showing a 400x200 bitmap. CropHelper sets the frame up away from the main thread and hands the
 * result back through the main looper, so the test polls until a highlight is selected and
 * cropping has ended. Each drag is a down, a move and an up sent straight to the view's
 * onTouchEvent, and the crop rectangle is read in photo pixels after each one.
 */
package com.pririra.beautycamera.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightTest {

    @Test
    public void draggingTheFrameKeepsItsRatioAndStaysOnThePhoto() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CropImageView view = new CropImageView(activity, null);
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
        CropHelper helper = new CropHelper(activity, view);
        helper.setAspect(1, 1);
        helper.setBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 1000 && (helper.selectedHighlight == null || helper.cropping); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Highlight frame = helper.selectedHighlight;
        // The starting frame is the largest centred square that fits the photo: 200 high, so it
        // spans x from 100 to 300.
        assertEquals(new RectF(100, 0, 300, 200), frame.getCropRect());

        // Wider than the photo is high: refused.
        Rect r = frame.drawRect;
        drag(view, r.right, r.centerY(), 50, 0);
        assertEquals(new RectF(100, 0, 300, 200), frame.getCropRect());

        // The right edge in by 50: both sides come in, and so do top and bottom.
        drag(view, r.right, r.centerY(), -50, 0);
        assertEquals(new RectF(150, 50, 250, 150), frame.getCropRect());

        // Moved far to the right and down, it stops at the photo's corner.
        r = frame.drawRect;
        // From the centre (200,100), a move of 500 right and 500 down puts the 100-pixel square
        // against the bottom-right corner: (300,100,400,200).
        drag(view, r.centerX(), r.centerY(), 500, 500);
        assertEquals(new RectF(300, 100, 400, 200), frame.getCropRect());
        // The crop rectangle measured on the bitmap reports a right edge of 1, the frame's right
        // edge at 400 of the photo's 400 pixels.
        assertEquals(1f, helper.getCropRect(helper.bitmap).right, 0f);
    }

    private static void drag(CropImageView view, float x, float y, float dx, float dy) {
        // All three events share one timestamp; only their positions differ.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
