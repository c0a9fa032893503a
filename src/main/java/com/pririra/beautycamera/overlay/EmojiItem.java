package com.pririra.beautycamera.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import com.dralavia.rate.BitmapCache;
import com.pririra.beautycamera.image.AppContext;
import com.pririra.beautycamera.image.BitmapUtil;

/**
 * An emoji or sticker laid over the image. Its item space is a square box whose side is a
 * quarter of the view's shorter side.
 */
public class EmojiItem extends OverlayItem {
    /** Decoded emoji by resource path, shared by all items of an edit session. */
    private static BitmapCache cache;

    private Bitmap bitmap;
    private float side;

    /** A new emoji stays disabled until its panel is applied; cancelling the panel drops it. */
    public EmojiItem() {
        setEnabled(false);
    }

    public static void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    /** Drops the cache itself; the next emoji builds a new one. */
    public static void releaseCache() {
        cache = null;
    }

    public void initBounds() {
        side = Math.min(canvasWidth, canvasHeight) / 4f;
        float[] box = {0, 0, side, 0, side, side, 0, side, side / 2, side / 2};
        System.arraycopy(box, 0, bounds, 0, box.length);
    }

    /** Loads the emoji at the resource path; false when it cannot be decoded. */
    public boolean setEmoji(String path) {
        if (cache == null) {
            cache = new BitmapCache(4);
        }
        Bitmap loaded = cache.get(path);
        if (!BitmapUtil.isBitmapValid(loaded)) {
            loaded = BitmapUtil.decodeWithRetry(AppContext.getInstance().getContext(), Uri.parse(path),
                    new BitmapFactory.Options(), 1);
            if (loaded == null) {
                return false;
            }
            cache.put(path, loaded);
        }
        bitmap = loaded;
        return true;
    }

    /** Places the emoji in the middle of the view. */
    public void apply() {
        matrix.reset();
        matrix.postTranslate((canvasWidth - side) / 2, (canvasHeight - side) / 2);
        updateMatrix();
    }

    /** matrix scaled from view space onto a width x height target, centred on its shorter side. */
    private Matrix toTarget(int width, int height) {
        Matrix target = new Matrix(matrix);
        float targetScale = (float) Math.max(width, height) / canvasWidth;
        target.postScale(targetScale, targetScale, 0f, 0f);
        target.postTranslate(-(Math.max(width, height) - width) / 2f, -(Math.max(width, height) - height) / 2f);
        return target;
    }

    @Override
    public void updateMatrix() {
        drawMatrix = toTarget(contentWidth, contentHeight);
        drawMatrix.mapPoints(mappedBounds, bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(drawMatrix);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, side, side), null);
        if (isSelected() && showBounds) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * side / (mappedBounds[2] - mappedBounds[0]));
            canvas.drawRect(0, 0, side, side, paint);
        }
        canvas.restore();
    }

    @Override
    public void drawOnBitmap(Bitmap target) {
        Canvas canvas = new Canvas(target);
        canvas.setMatrix(toTarget(target.getWidth(), target.getHeight()));
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, side, side), null);
    }

    @Override
    public void release() {
        bitmap = null;
    }
}
