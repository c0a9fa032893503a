package com.pririra.beautycamera.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;

/**
 * An item laid over the image (text or emoji). Its own item space is placed in the view space of
 * canvasWidth x canvasHeight by matrix, and drawn on the preview of contentWidth x contentHeight
 * through drawMatrix. bounds holds the item's box in item space (corners clockwise from top-left
 * as x,y pairs in 0-7, the centre in 8-9); mappedBounds holds it on the preview.
 */
public abstract class OverlayItem extends BaseItem {
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    protected Matrix matrix = new Matrix();
    protected Matrix drawMatrix = new Matrix();
    protected float[] bounds = new float[10];
    protected float[] mappedBounds = new float[10];
    protected int contentWidth;
    protected int contentHeight;
    protected int padding = Math.round(6 * DENSITY);
    protected float strokeWidth = 2 * DENSITY;
    protected float cornerRadius = 4 * DENSITY;
    /** Interactive items show their box and take touches. */
    protected boolean showBounds = true;
    protected DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** What saveState keeps of the item's own settings. */
    protected Bundle savedState = new Bundle();

    public abstract void updateMatrix();

    public abstract void drawOnBitmap(Bitmap bitmap);

    public abstract void release();

    @Override
    public void applyBitmap(Bitmap bitmap) {
        drawOnBitmap(bitmap);
    }

    @Override
    public void recycle() {
        release();
    }

    @Override
    public void setInteractive(boolean interactive) {
        showBounds = interactive;
    }

    public float[] getMatrixValues() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    public void setMatrixValues(float[] values) {
        matrix.setValues(values);
    }

    /** The centre of the item on the preview. */
    public float[] getCenter() {
        return new float[]{mappedBounds[8], mappedBounds[9]};
    }

    /** Whether the preview point x,y falls inside the item's box. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!drawMatrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        return point[0] >= bounds[0] && point[0] <= bounds[4]
                && point[1] >= bounds[1] && point[1] <= bounds[5];
    }

    /** Moves the item by dx,dy preview pixels. */
    void moveBy(float dx, float dy) {
        float previewScale = (float) Math.max(contentWidth, contentHeight) / canvasWidth;
        matrix.postTranslate(dx / previewScale, dy / previewScale);
        updateMatrix();
    }

    /** Scales the item about its centre. */
    void scaleBy(float factor) {
        float[] center = {bounds[8], bounds[9]};
        matrix.mapPoints(center);
        matrix.postScale(factor, factor, center[0], center[1]);
        scale *= factor;
        updateMatrix();
    }

    @Override
    public int getWidth() {
        return contentWidth;
    }

    @Override
    public int getHeight() {
        return contentHeight;
    }

    public void setWidth(int width) {
        contentWidth = width;
    }

    public void setHeight(int height) {
        contentHeight = height;
    }
}
