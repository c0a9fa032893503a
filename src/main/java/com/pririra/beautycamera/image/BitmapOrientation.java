package com.pririra.beautycamera.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the EXIF orientation of an image file and turns bitmaps upright by it.
 */
public class BitmapOrientation {

    /** Clockwise rotation in degrees (0, 90, 180 or 270); 0 when unknown. */
    public static int getOrientation(String path) {
        try {
            return getDegrees(new ExifInterface(path));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** The clockwise rotation that the EXIF orientation asks for. */
    public static int getDegrees(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Returns the bitmap rotated by the file's orientation. A rotated copy replaces the source,
     * which is recycled.
     */
    public static Bitmap applyOrientation(Bitmap bitmap, String path) {
        int degrees = getOrientation(path);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
