package com.pririra.beautycamera.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, scaling, cropping and drawing helpers for bitmaps.
 */
public class BitmapUtil {

    // Copied from the original photo to the saved one. The orientation is left out: the saved
    // pixels are already upright.
    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_ISO_SPEED_RATINGS, ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_PROCESSING_METHOD
    };

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (isBitmapValid(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * Decodes the image at uri with options; with inJustDecodeBounds set, only its size. When the
     * image cannot be read, outWidth and outHeight are -1.
     */
    public static void decodeBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options) {
        decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            options.outWidth = -1;
            options.outHeight = -1;
            return null;
        }
    }

    /**
     * Decodes at options.inSampleSize. After an OutOfMemoryError it collects garbage and tries
     * again with the sample size doubled, at most retries more times. Null when all fail.
     */
    public static Bitmap decodeWithRetry(Context context, Uri uri, BitmapFactory.Options options, int retries) {
        for (int attempt = 0; ; attempt++) {
            try {
                return decode(context, uri, options);
            } catch (OutOfMemoryError e) {
                if (attempt >= retries) {
                    return null;
                }
                System.gc();
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
        }
    }

    /** Decodes a resource, once more at half size after an OutOfMemoryError; null if that fails. */
    public static Bitmap decodeResourceSafely(Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        for (int sample = 1; sample <= 2; sample *= 2) {
            try {
                options.inSampleSize = sample;
                return BitmapFactory.decodeResource(res, id, options);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return null;
    }

    /**
     * The largest power of two that keeps both decoded sides at least the requested size, from
     * the outWidth and outHeight of options. Example: 4000x3000 for 1080x1080 gives 2.
     */
    public static int calculateSampleSizeByBounds(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * Loads an image scaled down to the given size: with minSide its shorter side becomes width
     * (height is then unused); without, it fits in width x height, where -1 is no limit.
     */
    public static Bitmap loadScaledBitmap(Activity activity, Uri uri, int width, int height, boolean minSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmapFromUri(activity, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int maxWidth = width > 0 ? width : Integer.MAX_VALUE;
        int maxHeight = height > 0 ? height : Integer.MAX_VALUE;
        float scale = minSide ? width / (float) Math.min(options.outWidth, options.outHeight)
                : Math.min(maxWidth / (float) options.outWidth, maxHeight / (float) options.outHeight);
        options.inSampleSize = calculateSampleSizeByBounds(options, options.outWidth * scale, options.outHeight * scale);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeWithRetry(activity, uri, options, 1);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled;
        if (minSide) {
            scaled = Math.min(bitmap.getWidth(), bitmap.getHeight()) > width ? scaleToMinSide(bitmap, width) : bitmap;
        } else {
            scaled = scaleToFit(bitmap, maxWidth, maxHeight);
        }
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** A copy scaled so that its shorter side is side pixels. */
    public static Bitmap scaleToMinSide(Bitmap bitmap, int side) {
        return scale(bitmap, side / (float) Math.min(bitmap.getWidth(), bitmap.getHeight()));
    }

    /** The bitmap itself when it fits in maxWidth x maxHeight, else a copy scaled down to fit. */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }
        return scale(bitmap, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
    }

    private static Bitmap scale(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Decodes a resource, halving it while it has more than maxPixels pixels and its shorter side
     * stays at least minSide.
     */
    public static Bitmap loadResourceBitmap(Context context, int id, int minSide, int maxPixels) {
        Resources res = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        int sample = 1;
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels
                && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= minSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(res, id, options);
    }

    /** A centred width x height crop (each side at most the bitmap's). */
    public static Bitmap cropCenter(Bitmap bitmap, int width, int height) {
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /** A copy drawn with the given alpha, 0 to 255. */
    public static Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * The bitmap centre-cropped into a width x height rounded rectangle, with a border of the
     * given width and colour (none for 0). Null when the bitmap is not valid.
     */
    public static Bitmap toRoundRectBitmap(Bitmap bitmap, float width, float height, float border, int borderColor) {
        if (!isBitmapValid(bitmap)) {
            return null;
        }
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, w, h);
        float radius = Math.min(w, h) / 8f;
        canvas.drawRoundRect(rect, radius, radius, shaderPaint(bitmap, w, h));
        if (border > 0) {
            rect.inset(border / 2, border / 2);
            canvas.drawRoundRect(rect, radius, radius, borderPaint(border, borderColor));
        }
        return out;
    }

    /** The bitmap centre-cropped into a circle with a thin border of the given colour. */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int borderColor) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float radius = size / 2f;
        float border = Math.max(1f, size / 24f);
        canvas.drawCircle(radius, radius, radius, shaderPaint(bitmap, size, size));
        canvas.drawCircle(radius, radius, radius - border / 2, borderPaint(border, borderColor));
        return out;
    }

    // Paints the bitmap scaled to cover width x height, centred.
    private static Paint shaderPaint(Bitmap bitmap, int width, int height) {
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        return paint;
    }

    private static Paint borderPaint(float width, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        return paint;
    }

    /**
     * A blurred copy: three horizontal and vertical box-blur passes of the given radius, which
     * come close to a Gaussian blur.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, w, h, radius, true);
                boxBlur(buffer, pixels, w, h, radius, false);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each channel over 2 * r + 1 pixels along each row or column; edges repeat.
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean rows) {
        int lines = rows ? h : w;
        int length = rows ? w : h;
        int step = rows ? 1 : w;
        int count = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * w : line;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, in[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (sum[0] / count) << 24 | (sum[1] / count) << 16
                        | (sum[2] / count) << 8 | sum[3] / count;
                add(sum, in[start + clamp(i + r + 1, length) * step], 1);
                add(sum, in[start + clamp(i - r, length) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    /** Copies the camera and capture EXIF tags of the file at from to the file at to. */
    public static void copyExifAttributes(String from, String to) {
        try {
            ExifInterface source = new ExifInterface(from);
            ExifInterface target = new ExifInterface(to);
            for (String tag : EXIF_TAGS) {
                String value = source.getAttribute(tag);
                if (value != null) {
                    target.setAttribute(tag, value);
                }
            }
            target.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
