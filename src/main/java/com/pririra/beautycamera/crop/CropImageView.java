/*
 * Displays the bitmap being cropped with its Highlight overlays and routes touches to them. Every
 * zoom, pan or layout of the base view is mirrored into each highlight's matrix, so the overlays
 * stay aligned with the image. Touches follow CropHelper's flags. In select mode the touched
 * highlight gains focus and becomes the selection on release; otherwise the highlight hit on press
 * is moved or resized by each move event. After moves and releases the image is recentred, which
 * also pans the highlights through the overridden panBy.
 */
package com.pririra.beautycamera.crop;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    public ArrayList<Highlight> highlights = new ArrayList<Highlight>();
    Highlight selected = null;
    int hitMode;
    float lastX, lastY;
    private CropHelper cropHelper;


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The software layer is requested through reflection. A failing call leaves the default
        // layer type and does not stop construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                getClass().getMethod("setLayerType", int.class, Paint.class)
                        .invoke(this, View.LAYER_TYPE_SOFTWARE, null);
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (super.bitmapInfo.getBitmap() == null) {
            return;
        }
        // After the base class refits the image, each highlight copies the new image matrix, and
        // the focused one is then panned into view.
        for (Highlight hl : highlights) {
            hl.matrix.set(getImageMatrix());
            hl.invalidate();
            if (hl.focused) {
                zoomToFit(hl);
            }
        }
    }

    @Override
    protected void zoomToPoint(float scale, float centerX, float centerY) {
        super.zoomToPoint(scale, centerX, centerY);
        for (Highlight hl : highlights) {
            hl.matrix.set(getImageMatrix());
            hl.invalidate();
        }
    }

    @Override
    protected void panBy(float dx, float dy) {
        super.panBy(dx, dy);

        for (int i = 0; i < highlights.size(); i++) {
            Highlight hl = highlights.get(i);
            // Highlights are shifted by the same offset rather than copying the image matrix. This
            // keeps them in step whether panBy comes from centerImage or from scrollBy.
            hl.matrix.postTranslate(dx, dy);
            hl.invalidate();
        }
    }

    /**
     * Clears focus on every highlight, then focuses the first one under the touch in list order. A
     * miss leaves none focused.
     */
    private void selectAt(MotionEvent event) {
        for (int i = 0; i < highlights.size(); i++) {
            Highlight hl = highlights.get(i);
            hl.setFocus(false);
            hl.invalidate();
        }
        for (int i = 0; i < highlights.size(); i++) {
            Highlight hl = highlights.get(i);
            // A hit of HIT_NONE counts as a miss, and the first hit in list order wins.
            int edge = hl.getHit(event.getX(), event.getY());
            if (edge != Highlight.HIT_NONE) {
                if (!hl.hasFocus()) {
                    hl.setFocus(true);
                    hl.invalidate();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while cropping. setCropHelper must have been called before the first
        // event.
        if (cropHelper.cropping) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (cropHelper.selectMode) {
                    selectAt(event);
                } else {
                    // Outside select mode, the first highlight hit is remembered along with the
                    // touch point, and later moves measure from that point.
                    for (int i = 0; i < highlights.size(); i++) {
                        Highlight hl = highlights.get(i);
                        int edge = hl.getHit(event.getX(), event.getY());
                        if (edge != Highlight.HIT_NONE) {
                            hitMode = edge;
                            selected = hl;
                            lastX = event.getX();
                            lastY = event.getY();
                            // a hit of HIT_MOVE moves the highlight, any other hit resizes it
                            selected.setMode(edge == Highlight.HIT_MOVE
                                    ? HighlightMode.Move
                                    : HighlightMode.Grow);
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // In select mode, the first focused highlight becomes CropHelper's selection, the
                // others are hidden and select mode ends. The early return skips clearing selected
                // and recentring.
                if (cropHelper.selectMode) {
                    for (int i = 0; i < highlights.size(); i++) {
                        Highlight hl = highlights.get(i);
                        if (hl.hasFocus()) {
                            cropHelper.selectedHighlight = hl;
                            for (int j = 0; j < highlights.size(); j++) {
                                if (j != i) {
                                    highlights.get(j).setHidden(true);
                                }
                            }
                            this.cropHelper.selectMode = false;
                            return true;
                        }
                    }
                } else if (selected != null) {
                    selected.setMode(HighlightMode.None);
                }
                selected = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (cropHelper.selectMode) {
                    selectAt(event);
                } else if (selected != null) {
                    // Motion is the delta since the previous event, and lastX and lastY are
                    // advanced so the next delta is incremental. Moves at x 100 and then 110 give
                    // dx 10.
                    selected.handleMotion(hitMode, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    scrollIntoView(selected);
                }
                break;
        }

        // Recentring after moves and releases pulls the image back from any edge gap that a drag
        // opened.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                centerImage(true, true);
                break;

            case MotionEvent.ACTION_MOVE:
                centerImage(true, true);
                break;
        }
        return true;
    }

    private void scrollIntoView(Highlight hl) {
        Rect r = hl.drawRect;
        // Computes the pans needed to bring drawRect inside the view. leftPan is positive when the
        // rect starts left of 0; rightPan is negative when it ends past the width. With width 500
        // and right 520, rightPan is -20.
        int leftPan = Math.max(0, -r.left);
        int rightPan = Math.min(0, getRight() - getLeft() - r.right);

        int topPan = Math.max(0, -r.top);
        int bottomPan = Math.min(0, getBottom() - getTop() - r.bottom);

        int panDeltaX = 0, panDeltaY = 0;

        // When both sides overflow, as with a rect wider than the view, the left or top edge wins.
        if (leftPan != 0) {
            panDeltaX = leftPan;
        } else if (rightPan != 0) {
            panDeltaX = rightPan;
        }

        if (topPan != 0) {
            panDeltaY = topPan;
        } else if (bottomPan != 0) {
            panDeltaY = bottomPan;
        }

        if (panDeltaX != 0 || panDeltaY != 0) {
            scrollBy((float) panDeltaX, (float) panDeltaY);
        }
    }

    private void zoomToFit(Highlight hl) {
        float panMultiple = 0.6F;

        final Rect r = hl.drawRect;

        final float hlWidth = r.width();
        final float hlHeight = r.height();
        final float widthSize = getWidth();
        final float heightSize = getHeight();
        float newZoom = Math.min(
                widthSize / hlWidth * panMultiple,
                heightSize / hlHeight * panMultiple
        );
        newZoom = Math.max(1, getScale() * newZoom);
        scrollIntoView(hl);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable must be a BitmapDrawable or null, or the cast throws. Drawing stops when
        // its bitmap is missing or recycled, since a canvas cannot draw a recycled bitmap.
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        if (bd == null || bd.getBitmap() == null || bd.getBitmap().isRecycled()) {
            return;
        }

        super.onDraw(canvas);
        // Highlights are drawn after the image in list order, so later ones appear on top.
        for (int i = 0; i < highlights.size(); i++) {
            Highlight hl = highlights.get(i);
            hl.draw(canvas);
        }
    }

    public void addHighlight(Highlight hl) {
        highlights.add(hl);
        invalidate();
    }

    public void setCropHelper(CropHelper cropHelper) {
        this.cropHelper = cropHelper;
    }
}
