package com.pririra.beautycamera.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with a rotation in degrees (a multiple of 90). Width and height are those of the
 * rotated image.
 */
public class BitmapInfo {
    private Bitmap bitmap;
    private int rotation;

    public BitmapInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation % 360;
    }

    private boolean isSideways() {
        return rotation / 90 % 2 != 0;
    }

    public float getWidth() {
        if (bitmap == null) return 0;
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public float getHeight() {
        if (bitmap == null) return 0;
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * Rotates the bitmap about its centre and moves the result back to the origin.
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }
}
