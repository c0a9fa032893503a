/*
 * Callers first call setup, which copies the matrix and both rectangles and fixes the aspect
 * ratio. They then pass touches through getHit and handleMotion and paint with draw. handleMotion
 * turns screen movement into bitmap pixels using the ratio of cropRect to drawRect, moves or grows
 * cropRect, keeps it inside imageRect and recomputes drawRect. Only setup and invalidate refresh
 * drawRect, so any change to cropRect or matrix must be followed by invalidate before drawing.
 */
package com.pririra.beautycamera.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The crop rectangle drawn over a CropImageView. cropRect is kept in bitmap pixels and drawRect
 * is its place on screen through matrix. getHit answers 1 for a miss, 32 inside the rectangle, or
 * the sum of the edges touched: 2 left, 4 right, 8 top, 16 bottom.
 */
public class Highlight {
    static final int HIT_NONE = 1;
    static final int HIT_LEFT = 2;
    static final int HIT_RIGHT = 4;
    static final int HIT_TOP = 8;
    static final int HIT_BOTTOM = 16;
    static final int HIT_MOVE = 32;

    private final CropImageView view;
    private final float density;
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Rect drawRect = new Rect();
    boolean focused;
    Matrix matrix = new Matrix();

    private RectF cropRect = new RectF();
    private RectF imageRect = new RectF();
    private boolean keepAspect;
    private float aspect = 1f;
    private boolean freeCrop;
    private boolean hidden;
    private HighlightMode mode = HighlightMode.None;

    public Highlight(CropImageView view) {
        this.view = view;
        density = view.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.WHITE);
    }

    /**
     * @param dirty the caller's dirty flag; CropHelper never sets it and the highlight ignores it
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean dirty, boolean keepAspect) {
        matrix.set(m);
        this.imageRect = new RectF(imageRect);
        this.cropRect = new RectF(cropRect);
        this.keepAspect = keepAspect;
        // The aspect comes from the starting crop, so with keepAspect every later resize keeps
        // that ratio.
        aspect = cropRect.width() / cropRect.height();
        drawRect = computeDrawRect();
    }

    public void setMode(HighlightMode mode) {
        // Repaints only on a real change, since draw shows the thirds in Move and Grow.
        if (this.mode != mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    public void setFreeCrop(boolean freeCrop) {
        this.freeCrop = freeCrop;
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The crop rectangle in bitmap pixels. */
    public RectF getCropRect() {
        // A copy is returned, so callers cannot change the highlight's own rectangle.
        return new RectF(cropRect);
    }

    private Rect computeDrawRect() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        // Edges are rounded to whole screen pixels.
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
                Math.round(r.bottom));
    }

    public void invalidate() {
        drawRect = computeDrawRect();
        view.invalidate();
    }

    public int getHit(float x, float y) {
        // Works from the current cropRect rather than the cached drawRect, so the test holds even
        // before invalidate.
        Rect r = computeDrawRect();
        float slop = 20 * density;
        boolean withinY = y >= r.top - slop && y < r.bottom + slop;
        boolean withinX = x >= r.left - slop && x < r.right + slop;
        int hit = 0;
        // With density 2 the slop is 40 px; for a rectangle from (100,100) to (300,300), a touch
        // at (110,290) is near the left and bottom edges, giving 2 | 16 = 18.
        if (withinY && Math.abs(r.left - x) < slop) hit |= HIT_LEFT;
        if (withinY && Math.abs(r.right - x) < slop) hit |= HIT_RIGHT;
        if (withinX && Math.abs(r.top - y) < slop) hit |= HIT_TOP;
        if (withinX && Math.abs(r.bottom - y) < slop) hit |= HIT_BOTTOM;
        // Only when no edge is near does it fall back to inside (32) or a miss (1).
        if (hit == 0) {
            hit = r.contains((int) x, (int) y) ? HIT_MOVE : HIT_NONE;
        }
        return hit;
    }

    /**
     * Moves the rectangle, or drags the touched edges (the opposite edges follow, so the centre
     * stays), by a finger movement of dx, dy screen pixels.
     */
    public void handleMotion(int hit, float dx, float dy) {
        // A zero-sized drawRect would make the scales below divide by zero.
        if (hit == HIT_NONE || drawRect.width() == 0 || drawRect.height() == 0) {
            return;
        }
        // Bitmap pixels per screen pixel; a crop 1000 wide drawn 500 wide gives 2.
        float scaleX = cropRect.width() / drawRect.width();
        float scaleY = cropRect.height() / drawRect.height();
        if (hit == HIT_MOVE) {
            moveBy(dx * scaleX, dy * scaleY);
            return;
        }
        // An axis with no touched edge gets no movement, so dragging only the left edge changes
        // only the width.
        if ((hit & (HIT_LEFT | HIT_RIGHT)) == 0) dx = 0;
        if ((hit & (HIT_TOP | HIT_BOTTOM)) == 0) dy = 0;
        // Dragging the left or top edge outward gives a negative delta, so its sign is flipped to
        // mean growth; a left-edge drag of -10 screen px at scale 2 gives growX 20.
        float growX = ((hit & HIT_LEFT) != 0 ? -dx : dx) * scaleX;
        float growY = ((hit & HIT_TOP) != 0 ? -dy : dy) * scaleY;
        // The minimum is 40 dp turned into bitmap pixels with the horizontal scale, and it is
        // applied to both width and height.
        growBy(growX, growY, 40 * density * scaleX);
    }

    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        keepInside();
        invalidate();
    }

    private void growBy(float dx, float dy, float minSize) {
        if (keepAspect) {
            // With a fixed aspect the moving axis sets the other; at aspect 1.5, dx 30 gives dy
            // 20.
            if (dx != 0) {
                dy = dx / aspect;
            } else {
                dx = dy * aspect;
            }
        }
        RectF r = new RectF(cropRect);
        // A negative inset widens both sides, so each edge moves by dx and the width grows by 2*dx
        // while the centre stays put.
        r.inset(-dx, -dy);
        // A resize that would fall under the minimum or exceed the image is dropped whole, not
        // clamped.
        if (r.width() < minSize || r.height() < minSize
                || r.width() > imageRect.width() || r.height() > imageRect.height()) {
            return;
        }
        cropRect = r;
        keepInside();
        invalidate();
    }

    private void keepInside() {
        // First shifts the rectangle right or down if it passes the image's left or top, then left
        // or up if it passes the right or bottom.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left),
                Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right),
                Math.min(0, imageRect.bottom - cropRect.bottom));
    }

    /**
     * Dims the image outside a focused rectangle and outlines it; a free crop, or one being
     * dragged, also shows the thirds, and a free crop shows its corners.
     */
    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        Rect r = drawRect;
        if (focused) {
            int w = view.getWidth();
            int h = view.getHeight();
            // Four bands around the rectangle: full width above and below, and side strips between
            // top and bottom, so no area is dimmed twice.
            canvas.drawRect(0, 0, w, r.top, dimPaint);
            canvas.drawRect(0, r.bottom, w, h, dimPaint);
            canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
            canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
        }
        linePaint.setColor(focused ? Color.WHITE : Color.GRAY);
        canvas.drawRect(r, linePaint);
        if (freeCrop || mode == HighlightMode.Move || mode == HighlightMode.Grow) {
            // Lines at one and two thirds of each side split the crop into a 3 by 3 grid.
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3f;
                float y = r.top + r.height() * i / 3f;
                canvas.drawLine(x, r.top, x, r.bottom, linePaint);
                canvas.drawLine(r.left, y, r.right, y, linePaint);
            }
        }
        if (freeCrop) {
            float radius = 5 * density;
            canvas.drawCircle(r.left, r.top, radius, pointPaint);
            canvas.drawCircle(r.right, r.top, radius, pointPaint);
            canvas.drawCircle(r.left, r.bottom, radius, pointPaint);
            canvas.drawCircle(r.right, r.bottom, radius, pointPaint);
        }
    }
}
