/*
 * Exercises the photo editor from taps in its bottom menu to the preview and the saved file.
 * open() writes a four-colour 400x200 JPEG, starts BeautyCameraActivity with that file's Uri, and
 * waits for the first preview and the filled filter row. Tests then act through click(), touch(),
 * drag() and adjust(), each of which ends in idle() so that posted work runs. preview() waits
 * until no beautify or preview task is pending before it reads the shown bitmap. save() takes the
 * intent of the started activity, and decode() reads back the file that intent points at. Colours
 * are compared at quarter centres with a tolerance of 40 per channel, which absorbs JPEG loss.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.pririra.beautycamera.BeautyCameraActivityTest.idle;
import static com.pririra.beautycamera.BeautyCameraActivityTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * The editor's tools, each from a tap in the bottom menu to the preview and the saved photo. The
 * photo is 400x200 in four colours: red top left, blue top right, green bottom left, yellow bottom
 * right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    /**
     * The index order is drawn by open() and sampled by assertQuadrants(): i % 2 picks the column
     * and i / 2 the row.
     */
    private static final int[] QUADRANTS = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    @Test
    public void smoothingSliderRebuildsThePreviewAndGoesIntoTheSave() throws Exception {
        BeautyCameraActivity activity = open();
        // Only the object is kept; assertNotSame later checks that a new bitmap was swapped in,
        // not that its pixels differ.
        Bitmap before = preview(activity);
        click(activity.findViewById(R.id.menu_smooth));

        SeekBar bar = seekBar(activity.findViewById(R.id.smooth_seekbar));
        assertEquals(5, bar.getMax());
        drag(bar, 3);

        assertEquals(3, activity.editParams.getStrengthParams().getStrength());
        assertNotSame(before, preview(activity));
        // The save intent carries the edit as the int array "BeautyParams", whose first element is
        // the smoothing strength set to 3 here.
        int[] saved = save(activity).getExtras().getIntArray("BeautyParams");
        assertEquals(3, saved[0]);
    }

    @Test
    public void effectFilterThumbnailTapAppliesAndTapAgainOpensItsStrength() throws Exception {
        BeautyCameraActivity activity = open();
        // The list's first child is a row holding all 21 filter thumbnails.
        final ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.filter_list_view)).getChildAt(0);
        assertEquals(21, row.getChildCount());
        final ImageView thumb = row.getChildAt(3).findViewById(R.id.filter_thumb);
        // The test waits for thumbnail 3 to load before tapping.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return thumb.getDrawable() != null;
            }
        });

        // Tapping thumbnail 0 opens no strength panel. A tap on thumbnail 3 applies filter 3 and
        // shows its cover.
        click(row.getChildAt(0));
        assertNull(activity.findViewById(R.id.panel_seekbar));
        click(row.getChildAt(3));
        assertEquals(3, activity.editParams.getFilterParams().getFilterIndex());
        assertEquals(View.VISIBLE, row.getChildAt(3).findViewById(R.id.filter_thumb_cover).getVisibility());
        preview(activity);

        // A second tap on the applied filter opens its 0..10 strength bar. Cancel drops the
        // dragged 4, so the strength stays 10 and filter 3 stays applied.
        click(row.getChildAt(3));
        SeekBar strength = seekBar(activity.findViewById(R.id.panel_seekbar));
        assertEquals(10, strength.getMax());
        drag(strength, 4);
        click(activity.findViewById(R.id.panel_cancel));
        assertEquals(10, activity.editParams.getFilterParams().getStrength());
        assertEquals(3, activity.editParams.getFilterParams().getFilterIndex());
    }

    @Test
    public void flareTapAppliesItAndTapAgainTurnsIt() throws Exception {
        BeautyCameraActivity activity = open();
        // The switcher turns the list into flares. The test waits for more than two items so that
        // position 2 is bound.
        click(activity.findViewById(R.id.switcher_layout));
        final RecyclerView list = activity.findViewById(R.id.filter_list_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 2;
            }
        });

        // The first tap applies flare 2. Each further tap on it turns it by 90 degrees: 90, then
        // 180.
        click(item(list, 2));
        assertEquals(2, activity.editParams.getFlareParams().getIndex());
        preview(activity);
        click(item(list, 2));
        assertEquals(90, activity.editParams.getFlareParams().getRotation());
        preview(activity);
        click(item(list, 2));
        assertEquals(180, activity.editParams.getFlareParams().getRotation());
    }

    @Test
    public void flareThumbnailsStayRightWhenTheListIsScrolledBackBeforeTheyLoad() throws Exception {
        final BeautyCameraActivity activity = open();
        click(activity.findViewById(R.id.switcher_layout));
        final RecyclerView list = activity.findViewById(R.id.filter_list_view);
        // Flare thumbnails are cached under this prefix plus the adapter position, for example
        // prefix + 11.
        final String prefix = activity.imageUri.getEncodedPath() + "_blend_";
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The test waits until the last item on screen has its thumbnail cached.
                int last = list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
                return list.getChildCount() > 2 && activity.flareThumbnails.get(prefix + last) != null;
            }
        });

        // Flung to the end and straight back: the items there start loading, then show the
        // first ones again.
        list.scrollBy(10000, 0);
        list.scrollBy(-10000, 0);
        // The test waits until position 11's thumbnail is cached before checking the items now on
        // screen.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.flareThumbnails.get(prefix + 11) != null;
            }
        });

        // Each item on screen with a position above 0 must show the very bitmap cached for its own
        // position, so a load finishing for a view that has been reused does not leave the wrong
        // picture. Position 0 is not checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            if (position > 0) {
                ImageView thumb = child.findViewById(R.id.filter_thumb);
                assertSame(activity.flareThumbnails.get(prefix + position),
                        ((BitmapDrawable) thumb.getDrawable()).getBitmap());
            }
        }
    }

    @Test
    public void colourAdjustmentsOpenTheirRangeAndSubmitKeepsWhileCancelRestores() throws Exception {
        BeautyCameraActivity activity = open();
        click(activity.findViewById(R.id.menu_color));

        // Brightness runs 0..50 and is labelled with progress minus 25, so 0 reads "-25". Cancel
        // restores the level value to 25.
        adjust(activity, R.id.btn_brightness, 50, 0, "-25", R.id.panel_cancel);
        assertEquals(25, activity.editParams.getLevelParams().getValue());
        // Contrast at 50 reads "25", and submit keeps 50. Saturation at 10 reads "-15", and submit
        // keeps 10.
        adjust(activity, R.id.btn_contrast, 50, 50, "25", R.id.panel_submit);
        assertEquals(50, activity.editParams.getColorParams().getContrast());
        adjust(activity, R.id.btn_saturation, 50, 10, "-15", R.id.panel_submit);
        assertEquals(10, activity.editParams.getColorParams().getSaturation());
        // Dark corner runs 0..100 with the label equal to progress. Cancel brings the intensity
        // back to 0.
        adjust(activity, R.id.btn_dark_corner, 100, 80, "80", R.id.panel_cancel);
        assertEquals(0, activity.editParams.getIntensityParams().getIntensity());
    }

    @Test
    public void cropCancelKeepsThePhotoAndARatioTappedAgainTurnsIntoTheSave() throws Exception {
        final BeautyCameraActivity activity = open();
        click(activity.findViewById(R.id.menu_rotate));
        startCrop(activity);
        // The photo and its frame end where the crop panel begins.
        assertTrue(activity.findViewById(R.id.crop_layout).getBottom()
                <= activity.findViewById(R.id.panel_layout).getTop());
        // Choosing ratio 1 and then cancelling removes the crop view and records no crop.
        click(item((RecyclerView) activity.findViewById(R.id.crop_size_list), 1));
        click(activity.findViewById(R.id.panel_cancel));
        assertNull(activity.getCropView());
        assertFalse(activity.editParams.getCropParams().hasCrop());

        startCrop(activity);
        RecyclerView ratios = activity.findViewById(R.id.crop_size_list);
        assertEquals(6, ratios.getAdapter().getItemCount());

        // A landscape photo starts with the landscape ratios.
        assertEquals("5:4", title(item(ratios, 2)));
        // The first tap applies 5:4. The second tap on the same item turns it into 4:5, and the
        // title follows.
        click(item(ratios, 2));
        click(item(ratios, 2));
        assertEquals("4:5", title(item(ratios, 2)));
        click(activity.findViewById(R.id.panel_submit));

        assertTrue(activity.editParams.getCropParams().hasCrop());
        assertNull(activity.getCropView());
        Bitmap saved = decode(save(activity));
        // Once submitted, the 4:5 crop reaches the saved file: width over height is 0.8, give or
        // take 0.02.
        assertEquals(4f / 5f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
    }

    @Test
    public void rotateRightAndFlipTurnThePreviewAndTheSavedPhoto() throws Exception {
        BeautyCameraActivity activity = open();
        click(activity.findViewById(R.id.menu_rotate));

        // A right turn moves the bottom-left green to top left, red to top right, yellow to bottom
        // left and blue to bottom right.
        click(activity.findViewById(R.id.btn_rotate));
        assertQuadrants(preview(activity), Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        // The flip then mirrors left and right, giving red, green, blue, yellow.
        click(activity.findViewById(R.id.btn_flip));
        assertQuadrants(preview(activity), Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);

        Bitmap saved = decode(save(activity));
        // The turn makes the saved photo 200 wide and 400 high.
        assertEquals(200, saved.getWidth());
        assertEquals(400, saved.getHeight());
        assertQuadrants(saved, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
    }

    @Test
    public void holdingCompareShowsTheOriginalUntilReleased() throws Exception {
        BeautyCameraActivity activity = open();
        click(activity.findViewById(R.id.menu_color));
        // Saturation 0, submitted, makes the preview grey.
        adjust(activity, R.id.btn_saturation, 50, 0, "-25", R.id.panel_submit);
        assertGrey(preview(activity));
        View compare = activity.findViewById(R.id.compare);

        // Pressing compare shows the original four colours, and releasing it brings back the grey
        // edit.
        touch(compare, MotionEvent.ACTION_DOWN);
        assertQuadrants(preview(activity), QUADRANTS);
        touch(compare, MotionEvent.ACTION_UP);
        assertGrey(preview(activity));
    }

    // ----- helpers -----

    private static BeautyCameraActivity open() throws Exception {
        // Adjustments are applied only with the storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The four rectangles tile the photo. For example, i = 3 draws yellow from (200,100) to
        // (400,200).
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUADRANTS[i]);
            canvas.drawRect(i % 2 * 200, i / 2 * 100, i % 2 * 200 + 200, i / 2 * 100 + 100, paint);
        }
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 100, which is why colour checks use a tolerance.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyCameraActivity.class)
                .putExtra("uri", Uri.fromFile(file));
        final BeautyCameraActivity activity =
                Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get();
        preview(activity);
        // Once the preview is ready, the test also waits for the filter row to have thumbnails, so
        // tests can index into it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View list = activity.findViewById(R.id.filter_list_view);
                return list != null && ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildCount() > 0;
            }
        });
        return activity;
    }

    private static void startCrop(final BeautyCameraActivity activity) throws Exception {
        click(activity.findViewById(R.id.btn_crop));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The test waits until the crop view reports a crop rectangle, so ratio taps act
                // on a ready crop.
                return activity.getCropView().getCropProperties().getCropRect() != null;
            }
        });
    }

    // Opens one colour adjustment, checks its range, drags to progress and closes with button.
    private static void adjust(BeautyCameraActivity activity, int option, int max, int progress,
            String text, int button) {
        click(activity.findViewById(option));
        SeekBar bar = seekBar(activity.findViewById(R.id.panel_seekbar));
        // The panel's maximum is checked before dragging.
        assertEquals(max, bar.getMax());
        drag(bar, progress);
        TextView label = activity.findViewById(R.id.seekbar_textview);
        assertEquals(text, label.getText().toString());
        click(activity.findViewById(button));
        // Either button closes the panel, so its seek bar must be gone.
        assertNull(activity.findViewById(R.id.panel_seekbar));
    }

    private static Bitmap preview(final BeautyCameraActivity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The preview counts as settled only when the fragment has a bitmap, both tasks
                // are null and the activity is not busy.
                return activity.getNormalPreviewFragment() != null
                        && !activity.getNormalPreviewFragment().hasNoBitmap()
                        && activity.beautifyTask == null && activity.previewTask == null
                        && !activity.isBusy();
            }
        });
        ImageView view = activity.findViewById(R.id.normal_image_view);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Intent save(final BeautyCameraActivity activity) throws Exception {
        // The test waits for the preview first, so no edit is still being applied when save is
        // tapped.
        preview(activity);
        click(activity.findViewById(R.id.save));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // peek only waits for a started activity; get takes it off the queue and returns it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Bitmap decode(Intent started) throws Exception {
        // The saved file is read from the path of the intent's data Uri.
        try (InputStream in = new FileInputStream(new File(started.getData().getPath()))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and up both touch at (1,1), with the event and down times set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle();
    }

    // A drag that ends at progress, as the user's finger leaves it.
    private static void drag(SeekBar bar, int progress) {
        // The listener is called in the order of a finger drag: start, change with fromUser true,
        // then stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    private static SeekBar seekBar(View view) {
        assertNotNull(view);
        // view is the panel or slider container, and its bar has the id seekbar.
        return view.findViewById(R.id.seekbar);
    }

    private static View item(RecyclerView list, int position) {
        // This works only for positions the list has bound; others give no holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View cropItem) {
        return ((TextView) cropItem.findViewById(R.id.crop_size_title)).getText().toString();
    }

    // The colour at the middle of each quarter: top left, top right, bottom left, bottom right.
    private static void assertQuadrants(Bitmap bitmap, int... colours) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        for (int i = 0; i < 4; i++) {
            // For a 400x200 bitmap the samples are (100,50), (300,50), (100,150) and (300,150).
            int pixel = bitmap.getPixel(w / 4 + i % 2 * w / 2, h / 4 + i / 2 * h / 2);
            assertClose(colours[i], pixel);
        }
    }

    private static void assertClose(int expected, int actual) {
        String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
        // Alpha is not compared.
        assertEquals(message, Color.red(expected), Color.red(actual), 40);
        assertEquals(message, Color.green(expected), Color.green(actual), 40);
        assertEquals(message, Color.blue(expected), Color.blue(actual), 40);
    }

    // The red quarter has lost its colour.
    private static void assertGrey(Bitmap bitmap) {
        // The sample is taken at the centre of the top-left quarter, which started red. Grey means
        // its channels lie within 8 of each other.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 4);
        assertEquals(Color.red(pixel), Color.green(pixel), 8);
        assertEquals(Color.green(pixel), Color.blue(pixel), 8);
    }
}
