/*
 * Feeds a RecyclerView a flat list of rows that the constructor builds once. The list opens with a
 * sticker title and sticker rows of up to four previews, then six emoji categories, each a title
 * row plus rows of up to seven emoji. Each EmojiRow carries a type: getItemViewType returns it and
 * onCreateViewHolder maps it to CategoryHolder, EmojiImageHolder or StickerHolder.
 * onBindViewHolder fills image cells through loadBitmap, which checks a shared BitmapCache before
 * decoding, and tags each cell with its drawable id. A tap reaches onClick, which turns that id
 * into a resource path, swaps a sticker preview for its full sticker and passes the path to the
 * EmojiSelectListener.
 */
package com.pririra.beautycamera.emoji;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.ImageTouchListener;
import com.dralavia.rate.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Receives selections from onClick; while it is null, taps are ignored.
     */
    private EmojiSelectListener clickListener;
    /**
     * Rows in display order, so a RecyclerView position is an index into this list.
     */
    private ArrayList<EmojiRow> rows;
    /**
     * A single instance is attached to every image cell this adapter binds.
     */
    private ImageTouchListener touchListener;
    private BitmapCache bitmapCache;
    /**
     * Maps each sticker preview drawable to its full-size drawable; the static block fills it and
     * onClick reads it.
     */
    private static final Map<Integer, Integer> stickerByPreview = new HashMap<>();


    /**
     * Static, so each new adapter overwrites the values seen by all instances; width and height
     * are both 40 dp in pixels.
     */
    private static int thumbWidth, thumbHeight;
    /**
     * A quarter of the screen width, e.g. 270 px on a 1080 px wide screen; StickerHolder uses it
     * as each sticker cell's height.
     */
    protected static int cellSize;

    public EmojiAdapter(Context context) {
        rows = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        touchListener = new ImageTouchListener();
        thumbWidth = DisplayUtils.dpToPx(this.context, 40);
        thumbHeight = thumbWidth;
        // The value passed to BitmapCache is the per-app memory class divided by 24, with a floor
        // of 1: 192 gives 8, while 16 gives 0 and so becomes 1.
        int memoryClass = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        int size = memoryClass / 24;
        if (size <= 0) size = 1;
        bitmapCache = new BitmapCache(size);
        // rows must already exist at this point, because buildEmojiList appends to it.
        buildEmojiList();
        cellSize = DisplayUtils.getScreenWidth(context) / 4;
    }

    public void setClickListener(EmojiSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a title row, 1 a seven-cell emoji row and 2 a four-cell sticker row.
        return rows.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any type other than 1 or 2 gets the title layout.
        if (type == 1)
            return new EmojiImageHolder(inflater.inflate(R.layout.shot_emoji_image_item, parent, false));
        else if (type == 2)
            return new StickerHolder(inflater.inflate(R.layout.show_sticker_image_item, parent, false));
        else
            return new CategoryHolder(inflater.inflate(R.layout.shot_emoji_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiRow row = rows.get(position);

        if (holder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            // Title rows keep a string resource id at ids[start]; a row without ids hides its
            // text.
            if (row.ids != null) {
                int id = row.ids[row.start];
                String title = context.getResources().getString(id);
                // Titles are shown upper-cased, whatever case the string resource uses.
                categoryHolder.titleView.setText(title.toUpperCase());
                categoryHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.titleView.setVisibility(View.GONE);
            }

            // If the second row has no ids, the first title is hidden as well; this reads
            // rows.get(1), so the list needs at least two rows, which buildEmojiList provides.
            if (position == 0 && rows.get(1).ids == null)
                categoryHolder.titleView.setVisibility(View.GONE);
        } else if (holder instanceof EmojiImageHolder) {
            EmojiImageHolder imageHolder = (EmojiImageHolder) holder;
            // All seven cells start hidden, so a recycled view shows no cells left over from its
            // previous row.
            imageHolder.setAllVisibility(View.GONE);

            int start = row.start;
            int end = row.end;

            if (row.ids != null && end > 0) {
                // Cell i shows ids[start + i]; for the people row with start 7 and end 14, cells 0
                // to 6 show ids 7 to 13.
                for (int i = 0; i < end - start; i++) {
                    int id = row.ids[start + i];
                    Bitmap bitmap = loadBitmap(id);
                    // bindImage stores id as the cell's tag, which onClick later resolves.
                    imageHolder.bindImage(i, id, bitmap, this);

                    ImageView imageView = imageHolder.getImageView(i);

                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnTouchListener(touchListener);
                    }
                }

                for (int i = end; i < 7; i++) {
                    ImageView imageView = imageHolder.getImageView(i);
                    if (imageView != null)
                        imageView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof StickerHolder) {
            StickerHolder imageHolder = (StickerHolder) holder;
            // INVISIBLE, unlike the GONE used for emoji rows, keeps the layout space of cells that
            // stay empty.
            imageHolder.setAllVisibility(View.INVISIBLE);

            int start = row.start;
            int end = row.end;

            if (row.ids != null && end > 0) {
                // With 13 previews, the last row has start 12 and end 13, so only cell 0 is bound
                // and cells 1 to 3 stay invisible.
                for (int i = 0; i < end - start; i++) {
                    int id = row.ids[start + i];
                    Bitmap bitmap = loadBitmap(id);
                    imageHolder.bindImage(i, id, bitmap, this);

                    ImageView imageView = imageHolder.getImageView(i);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnTouchListener(touchListener);
                    }
                }
                for (int i = end; i < 4; i++) {
                    ImageView imageView = imageHolder.getImageView(i);
                    if (imageView != null)
                        imageView.setVisibility(View.INVISIBLE);
                }
            }
        }
        Log.e("Tag", "position:" + position);
    }


    /**
     * Looks up the thumbnail by its resource URI string and returns null when the id has no URI or
     * decoding fails.
     */
    protected Bitmap loadBitmap(int id) {
        Bitmap bitmap = null;

        Uri uri = ResourceUtils.getResourceUri(context, id);
        if (uri != null) {
            bitmap = bitmapCache.get(uri.toString());

            // A missing or invalid cached bitmap leads to a decode; only a non-null result is
            // cached, so a failed decode is tried again on the next bind.
            if (!BitmapUtil.isBitmapValid(bitmap)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The thumbnail size reaches decodeWithRetry through these options.
                options.outWidth = thumbWidth;
                options.outHeight = thumbHeight;
                bitmap = BitmapUtil.decodeWithRetry(context, uri, options, 1);
                if (bitmap != null)
                    bitmapCache.put(uri.toString(), bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Drops the cached thumbnails; later binds decode them again through loadBitmap.
     */
    public void clearCache() {
        if (bitmapCache != null)
            bitmapCache.clear();
    }

    @Override
    public int getItemCount() {
        return rows != null ? rows.size() : 0;
    }


    /**
     * Display order of the sticker previews: sticker row i shows entries 4i to 4i+3.
     */
    private static final int[] stickerPreviewIds = new int[]{
            R.drawable.sticker_001_preview,
            R.drawable.sticker_002_preview,
            R.drawable.sticker_003_preview,
            R.drawable.sticker_004_preview,
            R.drawable.sticker_005_preview,
            R.drawable.sticker_006_preview,
            R.drawable.sticker_007_preview,
            R.drawable.sticker_008_preview,
            R.drawable.sticker_009_preview,
            R.drawable.sticker_010_preview,
            R.drawable.sticker_011_preview,
            R.drawable.sticker_012_preview,
            R.drawable.sticker_013_preview
    };

    static {
        // Each preview listed in stickerPreviewIds needs an entry here for onClick to map it to
        // its full sticker.
        stickerByPreview.put(R.drawable.sticker_001_preview, R.drawable.sticker_001);
        stickerByPreview.put(R.drawable.sticker_002_preview, R.drawable.sticker_002);
        stickerByPreview.put(R.drawable.sticker_003_preview, R.drawable.sticker_003);
        stickerByPreview.put(R.drawable.sticker_004_preview, R.drawable.sticker_004);
        stickerByPreview.put(R.drawable.sticker_005_preview, R.drawable.sticker_005);
        stickerByPreview.put(R.drawable.sticker_006_preview, R.drawable.sticker_006);
        stickerByPreview.put(R.drawable.sticker_007_preview, R.drawable.sticker_007);
        stickerByPreview.put(R.drawable.sticker_008_preview, R.drawable.sticker_008);
        stickerByPreview.put(R.drawable.sticker_009_preview, R.drawable.sticker_009);
        stickerByPreview.put(R.drawable.sticker_010_preview, R.drawable.sticker_010);
        stickerByPreview.put(R.drawable.sticker_011_preview, R.drawable.sticker_011);
        stickerByPreview.put(R.drawable.sticker_012_preview, R.drawable.sticker_012);
        stickerByPreview.put(R.drawable.sticker_013_preview, R.drawable.sticker_013);
    }

    /**
     * Holds the one sticker title, which the first row reads at index 0.
     */
    private final static int[] stickerTitleIds = new int[]{
            R.string.sticker
    };


    /**
     * Category title rows index into this array at 1 through 6, one per category, in
     * buildEmojiList order.
     */
    private final static int[] categoryTitleIds = new int[]{
            R.string.emoji_recent_category,
            R.string.emoji_people_category,
            R.string.emoji_emotion_category,
            R.string.emoji_celebration_category,
            R.string.emoji_nature_category,
            R.string.emoji_activity_category,
            R.string.emoji_food_category};

    /**
     * 42 entries, which make six full rows of seven.
     */
    private final static int[] peopleEmojiIds = new int[]{
            R.drawable.people_emoji_000,
            R.drawable.people_emoji_001,
            R.drawable.people_emoji_002,
            R.drawable.people_emoji_003,
            R.drawable.people_emoji_004,
            R.drawable.people_emoji_005,
            R.drawable.people_emoji_006,
            R.drawable.people_emoji_007,
            R.drawable.people_emoji_008,
            R.drawable.people_emoji_009,
            R.drawable.people_emoji_010,
            R.drawable.people_emoji_011,
            R.drawable.people_emoji_012,
            R.drawable.people_emoji_013,
            R.drawable.people_emoji_014,
            R.drawable.people_emoji_015,
            R.drawable.people_emoji_016,
            R.drawable.people_emoji_017,
            R.drawable.people_emoji_018,
            R.drawable.people_emoji_019,
            R.drawable.people_emoji_020,
            R.drawable.people_emoji_021,
            R.drawable.people_emoji_022,
            R.drawable.people_emoji_023,
            R.drawable.people_emoji_024,
            R.drawable.people_emoji_025,
            R.drawable.people_emoji_026,
            R.drawable.people_emoji_027,
            R.drawable.people_emoji_028,
            R.drawable.people_emoji_029,
            R.drawable.people_emoji_030,
            R.drawable.people_emoji_031,
            R.drawable.people_emoji_032,
            R.drawable.people_emoji_033,
            R.drawable.people_emoji_034,
            R.drawable.people_emoji_035,
            R.drawable.people_emoji_036,
            R.drawable.people_emoji_037,
            R.drawable.people_emoji_038,
            R.drawable.people_emoji_039,
            R.drawable.people_emoji_040,
            R.drawable.people_emoji_041
    };

    /**
     * This array and the four category arrays after it hold 14 entries each, making two full rows
     * of seven.
     */
    private final static int[] emotionEmojiIds = new int[]{
            R.drawable.emotion_emoji_000,
            R.drawable.emotion_emoji_001,
            R.drawable.emotion_emoji_002,
            R.drawable.emotion_emoji_003,
            R.drawable.emotion_emoji_004,
            R.drawable.emotion_emoji_005,
            R.drawable.emotion_emoji_006,
            R.drawable.emotion_emoji_007,
            R.drawable.emotion_emoji_008,
            R.drawable.emotion_emoji_009,
            R.drawable.emotion_emoji_010,
            R.drawable.emotion_emoji_011,
            R.drawable.emotion_emoji_012,
            R.drawable.emotion_emoji_013
    };

    private final static int[] celebrationEmojiIds = new int[]{
            R.drawable.celebration_emoji_000,
            R.drawable.celebration_emoji_001,
            R.drawable.celebration_emoji_002,
            R.drawable.celebration_emoji_003,
            R.drawable.celebration_emoji_004,
            R.drawable.celebration_emoji_005,
            R.drawable.celebration_emoji_006,
            R.drawable.celebration_emoji_007,
            R.drawable.celebration_emoji_008,
            R.drawable.celebration_emoji_009,
            R.drawable.celebration_emoji_010,
            R.drawable.celebration_emoji_011,
            R.drawable.celebration_emoji_012,
            R.drawable.celebration_emoji_013
    };

    private final static int[] natureEmojiIds = new int[]{
            R.drawable.nature_emoji_000,
            R.drawable.nature_emoji_001,
            R.drawable.nature_emoji_002,
            R.drawable.nature_emoji_003,
            R.drawable.nature_emoji_004,
            R.drawable.nature_emoji_005,
            R.drawable.nature_emoji_006,
            R.drawable.nature_emoji_007,
            R.drawable.nature_emoji_008,
            R.drawable.nature_emoji_009,
            R.drawable.nature_emoji_010,
            R.drawable.nature_emoji_011,
            R.drawable.nature_emoji_012,
            R.drawable.nature_emoji_013
    };

    private final static int[] activityEmojiIds = new int[]{
            R.drawable.activity_emoji_000,
            R.drawable.activity_emoji_001,
            R.drawable.activity_emoji_002,
            R.drawable.activity_emoji_003,
            R.drawable.activity_emoji_004,
            R.drawable.activity_emoji_005,
            R.drawable.activity_emoji_006,
            R.drawable.activity_emoji_007,
            R.drawable.activity_emoji_008,
            R.drawable.activity_emoji_009,
            R.drawable.activity_emoji_010,
            R.drawable.activity_emoji_011,
            R.drawable.activity_emoji_012,
            R.drawable.activity_emoji_013
    };

    private final static int[] foodEmojiIds = new int[]{
            R.drawable.food_emoji_000,
            R.drawable.food_emoji_001,
            R.drawable.food_emoji_002,
            R.drawable.food_emoji_003,
            R.drawable.food_emoji_004,
            R.drawable.food_emoji_005,
            R.drawable.food_emoji_006,
            R.drawable.food_emoji_007,
            R.drawable.food_emoji_008,
            R.drawable.food_emoji_009,
            R.drawable.food_emoji_010,
            R.drawable.food_emoji_011,
            R.drawable.food_emoji_012,
            R.drawable.food_emoji_013
    };


    public void reset() {

    }

    /**
     * Appends rows in display order. Each category adds a title row whose [start, end) picks one
     * title id, then countEmojiRows rows that cut its id array into slices of seven, with the last
     * end clipped by Math.min. With the current arrays the list holds 27 rows: 5 for stickers, 7
     * for people and 3 for each of the other five categories.
     */
    protected void buildEmojiList() {
        Log.e("Tag", "Start setShowEmojiList");

        // Sticker
        EmojiRow titleRow = new EmojiRow(0, stickerTitleIds, 0, 1);
        rows.add(titleRow);

        // 13 previews in rows of four: countStickerRows gives 4, and the last row's end is clipped
        // from 16 to 13.
        int stickerCount = countStickerRows(stickerPreviewIds);
        for (int i = 0; i < stickerCount; i++) {
            EmojiRow emojiRow = new EmojiRow(2, stickerPreviewIds, i * 4, Math.min((i + 1) * 4, stickerPreviewIds.length));
            rows.add(emojiRow);
        }

        // People
        titleRow = new EmojiRow(0, categoryTitleIds, 1, 2);
        // Category titles use indices 1 to 6 of categoryTitleIds.
        rows.add(titleRow);

        int count = countEmojiRows(peopleEmojiIds);
        for (int i = 0; i < count; i++) {
            EmojiRow emojiRow = new EmojiRow(1, peopleEmojiIds, i * 7, Math.min((i + 1) * 7, peopleEmojiIds.length));
            rows.add(emojiRow);
        }

        // Emotion
        titleRow = new EmojiRow(0, categoryTitleIds, 2, 3);
        rows.add(titleRow);

        count = countEmojiRows(emotionEmojiIds);
        for (int i = 0; i < count; i++) {
            EmojiRow emojiRow = new EmojiRow(1, emotionEmojiIds, i * 7, Math.min((i + 1) * 7, emotionEmojiIds.length));
            rows.add(emojiRow);
        }

        // Celebration
        titleRow = new EmojiRow(0, categoryTitleIds, 3, 4);
        rows.add(titleRow);

        count = countEmojiRows(celebrationEmojiIds);
        for (int i = 0; i < count; i++) {
            EmojiRow emojiRow = new EmojiRow(1, celebrationEmojiIds, i * 7, Math.min((i + 1) * 7, celebrationEmojiIds.length));
            rows.add(emojiRow);
        }

        // Nature
        titleRow = new EmojiRow(0, categoryTitleIds, 4, 5);
        rows.add(titleRow);

        count = countEmojiRows(natureEmojiIds);
        for (int i = 0; i < count; i++) {
            EmojiRow emojiRow = new EmojiRow(1, natureEmojiIds, i * 7, Math.min((i + 1) * 7, natureEmojiIds.length));
            rows.add(emojiRow);
        }

        // Activity
        titleRow = new EmojiRow(0, categoryTitleIds, 5, 6);
        rows.add(titleRow);

        count = countEmojiRows(activityEmojiIds);
        for (int i = 0; i < count; i++) {
            EmojiRow emojiRow = new EmojiRow(1, activityEmojiIds, i * 7, Math.min((i + 1) * 7, activityEmojiIds.length));
            rows.add(emojiRow);
        }

        // Food
        titleRow = new EmojiRow(0, categoryTitleIds, 6, 7);
        rows.add(titleRow);

        count = countEmojiRows(foodEmojiIds);
        for (int i = 0; i < count; i++) {
            EmojiRow emojiRow = new EmojiRow(1, foodEmojiIds, i * 7, Math.min((i + 1) * 7, foodEmojiIds.length));
            rows.add(emojiRow);
        }

        Log.e("Tag", "Finished setShowEmojiList");
    }

    /**
     * Ceiling division by seven: 42 gives 6, 14 gives 2, 15 would give 3, and null gives 0.
     */
    public int countEmojiRows(int[] ids) {
        if (ids != null)
            return ids.length % 7 == 0 ? ids.length / 7 : ((ids.length / 7) + 1);
        else
            return 0;
    }

    @Override
    public void onClick(View view) {
        // The tag is the drawable id set by bindImage; a missing listener, a null tag or a
        // non-Integer tag means nothing happens.
        Object tag = view.getTag();
        if (clickListener != null && tag != null && tag instanceof Integer) {
            int entryId = (Integer) tag;
            String path = ResourceUtils.getResourcePath(context, entryId);
            // An id with no resolvable path is dropped without telling the listener.
            if (path != null) {
                // a sticker preview stands for the full-size sticker
                if (path.contains("sticker") && path.contains("preview")) {
                    // A preview is recognised by its resource path containing both words, and its
                    // path is then replaced with the path of the mapped full-size sticker.
                    int realEntryId = stickerByPreview.get(entryId);
                    path = ResourceUtils.getResourcePath(context, realEntryId);
                }
                clickListener.onEmojiSelected(view, path);
            }
        }
    }

    /**
     * The same ceiling division, by four: 13 gives 4 and 12 gives 3.
     */
    public int countStickerRows(int[] ids) {
        if (ids != null)
            return ids.length % 4 == 0 ? ids.length / 4 : ((ids.length / 4) + 1);
        else
            return 0;
    }
}
