package com.pririra.beautycamera.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;

/**
 * One layer of the edit preview. Items are laid out in a view space of viewWidth x viewHeight
 * (the square the image is decoded and placed for) and drawn on a canvas of canvasWidth x
 * canvasHeight (the preview on screen).
 */
public abstract class BaseItem {
    protected Context context;
    /** Places the item in view space. */
    protected Matrix baseMatrix = new Matrix();
    /** baseMatrix carried over to canvas space. */
    protected Matrix previewMatrix = new Matrix();
    protected int baseRotation;
    protected float viewWidth;
    protected float viewHeight;
    protected int canvasWidth;
    protected int canvasHeight;
    protected float scale = 1f;
    /** Colour around the image; -1 (opaque white) until a colour is chosen. */
    protected int backgroundColor = -1;
    /** What saveState keeps for restoreState. */
    protected Bundle state = new Bundle();
    protected boolean restored;
    private boolean changed;
    private boolean selected;
    private boolean enabled = true;

    public abstract void draw(Canvas canvas);

    /** Draws the item into the saved image. */
    public abstract void applyBitmap(Bitmap bitmap);

    public abstract void recycle();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Rebuilds whatever the item derives from baseMatrix for drawing. */
    public void updatePreview() {
    }

    /** Only overlay items take touches; the base image and filter never do. */
    public void setInteractive(boolean interactive) {
    }

    public Matrix getMatrix() {
        return baseMatrix;
    }

    public void setMatrix(Matrix matrix) {
        baseMatrix = matrix;
        updatePreview();
    }

    /** The corners of the item in view space, clockwise from top-left as x,y pairs. */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        baseMatrix.mapPoints(corners);
        return corners;
    }

    public void saveState() {
        state.putInt("BackgroundColor", backgroundColor);
        state.putFloat("Scale", scale);
    }

    public void restoreState() {
        backgroundColor = state.getInt("BackgroundColor", backgroundColor);
        scale = state.getFloat("Scale", scale);
    }

    /** Sets the background colour around the image. */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDegree(float degree) {
        baseRotation = (int) degree;
    }

    public void setScale(float scale) {
        baseMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
        updatePreview();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public void setViewHeight(int height) {
        viewHeight = height;
    }

    public void setCanvasWidth(int width) {
        canvasWidth = width;
    }

    public void setCanvasHeight(int height) {
        canvasHeight = height;
    }

    public int getViewWidth() {
        return (int) viewWidth;
    }

    public int getViewHeight() {
        return (int) viewHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }
}
