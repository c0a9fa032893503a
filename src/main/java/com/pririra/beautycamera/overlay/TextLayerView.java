/*
 * Draws every ItemHolder item in list order, clipped to the listener's crop rectangle, then draws
 * the selected overlay's buttons unclipped on top. Touches run through onDown, onTouchEvent and
 * onUp, which share the gesture fields from target to outside. onDown picks a target (a button,
 * the topmost interactive overlay, or the image or selected item when the touch misses every
 * item). Each move then translates or scales that target. onUp turns an unmoved touch into a tap,
 * double tap or release. init must run before touches, so that the button radius and the slop are
 * not zero.
 */
package com.pririra.beautycamera.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dralavia.rate.FontLoader;
import com.pririra.beautycamera.AlignLineListener;

import java.util.List;

/**
 * The edit preview: draws ItemHolder's items and moves them by touch. A drag moves the touched
 * overlay item, or the image when it starts outside every item; two fingers scale it. The
 * selected item shows a delete button on its top-left corner and, for text, an edit button on
 * its top-right corner.
 */
public class TextLayerView extends View {
    /**
     * Milliseconds between two taps on the same item, compared against MotionEvent event times in
     * onUp.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private ItemViewActionListener actionListener;
    /** Told whether the dragged item's centre is off the vertical and horizontal middle line. */
    private AlignLineListener alignLineListener;
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete and edit buttons in pixels, set in init; the touch area is 1.5 times
     * this radius.
     */
    private float controlRadius;
    private int touchSlop;
    private boolean lockSelection;
    private boolean locked;
    private boolean frozen;
    private boolean dragCanvasEnabled;
    private boolean showEditBtn = true;
    private float maxScale = Float.MAX_VALUE;

    /**
     * What the current gesture moves or scales; null when the gesture does nothing.
     */
    private BaseItem target;
    /**
     * The overlay item hit by ACTION_DOWN; null when the touch missed every item or hit a button.
     */
    private BaseItem tappedItem;
    /**
     * The tapped item and event time of the last unmoved tap, kept across gestures to detect a
     * double tap.
     */
    private BaseItem lastTapItem;
    private long lastTapTime;
    private float lastX;
    private float lastY;
    /**
     * Distance between the first two pointers at the last scale step; 0 means no two-finger
     * baseline yet.
     */
    private float lastSpan;
    private boolean moved;
    /**
     * Set when ACTION_DOWN missed every item, so an unmoved touch there can release the selection.
     */
    private boolean outside;

    public TextLayerView(Context context) {
        super(context);
    }

    /**
     * Must run before the view takes touches or draws buttons. Example: at density 3 the radius is
     * 36 px and the stroke is 7.2 px.
     */
    public void init() {
        controlRadius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        controlPaint.setStrokeWidth(controlRadius / 5);
    }

    public void setItemViewActionChangedListener(ItemViewActionListener listener) {
        actionListener = listener;
    }

    public void setAlignLineListener(AlignLineListener listener) {
        alignLineListener = listener;
    }

    /** While set, touches cannot select another item. */
    public void setLockSelection(boolean lockSelection) {
        this.lockSelection = lockSelection;
    }

    /** While set, all touches are ignored. */
    public void setLock(boolean locked) {
        this.locked = locked;
    }

    /** While set, the image cannot be moved or scaled. */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /** Largest scale the image may be zoomed to by touch. */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** While set, a drag outside every item moves the selected item instead of the image. */
    public void setIsDragCanvasEnabled(boolean enabled) {
        dragCanvasEnabled = enabled;
    }

    public void setIsShowEditBtnEnabled(boolean enabled) {
        showEditBtn = enabled;
        invalidate();
    }

    public void setText(String text) {
        // Each text setter below only changes the selected text overlay and does nothing when none
        // is selected.
        TextOverlay overlay = ItemHolder.getInstance().getSelectedText();
        if (overlay != null) {
            overlay.setText(text);
            // Only a text change calls refresh before redrawing.
            overlay.refresh();
            invalidate();
        }
    }

    public void setColor(int color) {
        TextOverlay overlay = ItemHolder.getInstance().getSelectedText();
        if (overlay != null) {
            overlay.setColor(color);
            invalidate();
        }
    }

    public void setAlignment(Layout.Alignment alignment) {
        TextOverlay overlay = ItemHolder.getInstance().getSelectedText();
        if (overlay != null) {
            overlay.setAlignment(alignment);
            invalidate();
        }
    }

    public void setFont(String fontName) {
        TextOverlay overlay = ItemHolder.getInstance().getSelectedText();
        if (overlay != null) {
            overlay.setTypeface(FontLoader.getInstance().getTypeface(getContext(), fontName));
            overlay.setFontName(fontName);
            invalidate();
        }
    }

    /** Renders every item into the image to be saved, the base image first. */
    public void drawOnBitmap(Bitmap bitmap) {
        for (BaseItem item : ItemHolder.getInstance().items) {
            item.applyBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Items are clipped to the crop rectangle, but the buttons are drawn after restore so they
        // stay whole at the crop edge.
        RectF crop = actionListener != null ? actionListener.getCropRect() : null;
        canvas.save();
        if (crop != null) {
            canvas.clipRect(crop);
        }
        for (BaseItem item : ItemHolder.getInstance().items) {
            item.draw(canvas);
        }
        canvas.restore();
        BaseItem selected = ItemHolder.getInstance().getSelectedItem();
        if (selected instanceof OverlayItem && !locked) {
            float[] corners = ((OverlayItem) selected).mappedBounds;
            // mappedBounds holds x,y pairs: 0-1 is the top-left corner (delete) and 2-3 is the
            // top-right corner (edit).
            drawControl(canvas, corners[0], corners[1], 0xFFE53935);
            if (showEditBtn && selected instanceof TextOverlay) {
                drawControl(canvas, corners[2], corners[3], 0xFF1E88E5);
            }
        }
    }

    // A filled circle with a white cross (delete) or a white bar (edit) in it.
    private void drawControl(Canvas canvas, float x, float y, int color) {
        float arm = controlRadius / 2;
        controlPaint.setColor(color);
        canvas.drawCircle(x, y, controlRadius, controlPaint);
        controlPaint.setColor(Color.WHITE);
        // The fill colour decides the glyph, so the delete colour must match the one passed from
        // onDraw.
        if (color == 0xFFE53935) {
            canvas.drawLine(x - arm, y - arm, x + arm, y + arm, controlPaint);
            canvas.drawLine(x - arm, y + arm, x + arm, y - arm, controlPaint);
        } else {
            canvas.drawLine(x - arm, y, x + arm, y, controlPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even when locked consumes the whole gesture, so no touch reaches views
        // behind this one.
        if (locked || actionListener == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (target != null && event.getPointerCount() > 1) {
                    float span = span(event);
                    // Without a baseline from ACTION_POINTER_DOWN, the first two-finger move only
                    // records the span. Example: 200 px then 300 px scales the target by 1.5.
                    if (lastSpan > 0) {
                        scaleTarget(span / lastSpan);
                    }
                    lastSpan = span;
                    moved = true;
                } else if (target != null && (moved || Math.hypot(x - lastX, y - lastY) > touchSlop)) {
                    // lastX and lastY are not updated until the drag starts, so the first step
                    // also covers the distance inside the slop.
                    moveTarget(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    moved = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onUp(event.getEventTime());
                break;
        }
        return true;
    }

    private void onDown(float x, float y) {
        ItemHolder holder = ItemHolder.getInstance();
        BaseItem selected = holder.getSelectedItem();
        lastX = x;
        lastY = y;
        lastSpan = 0;
        moved = false;
        target = null;
        tappedItem = null;
        outside = false;
        if (selected instanceof OverlayItem) {
            float[] corners = ((OverlayItem) selected).mappedBounds;
            // The button checks come before the item hit test, so a button over another item still
            // wins.
            if (Math.hypot(x - corners[0], y - corners[1]) <= controlRadius * 1.5) {
                actionListener.onItemDelete(this, selected);
                return;
            }
            if (showEditBtn && selected instanceof TextOverlay
                    && Math.hypot(x - corners[2], y - corners[3]) <= controlRadius * 1.5) {
                actionListener.onItemEditClicked(this, selected, selected);
                return;
            }
        }
        BaseItem hit = itemAt(x, y);
        // With lockSelection set, a hit on any item other than the selected one counts as a miss.
        if (lockSelection && hit != selected) {
            hit = null;
        }
        if (hit == null) {
            outside = true;
            // On a miss, dragCanvasEnabled drags the selected item, which may be null; otherwise
            // the image is dragged, or nothing when frozen.
            target = dragCanvasEnabled ? selected : (frozen ? null : holder.getImageItem());
            return;
        }
        target = hit;
        tappedItem = hit;
        // A newly hit item is raised to the top of the list, so it draws last and wins later hit
        // tests.
        if (hit != selected) {
            holder.moveItemToTop(hit);
            holder.selectItem(hit);
            actionListener.onItemSelectionChanged(this, selected, hit);
        } else {
            actionListener.onItemSelected(this, hit);
        }
        invalidate();
    }

    private void onUp(long time) {
        if (moved && alignLineListener != null) {
            // After any move, the listener is told the centre is off both middle lines.
            alignLineListener.onChanged(true, true);
        }
        if (!moved && tappedItem != null) {
            // A double tap is two unmoved taps on the same item less than 300 ms apart; each tap
            // still goes through onDown's selection first.
            if (tappedItem == lastTapItem && time - lastTapTime < DOUBLE_TAP_TIMEOUT) {
                actionListener.onItemDoubleTap(this, tappedItem);
            }
            lastTapItem = tappedItem;
            lastTapTime = time;
        } else if (!moved && outside && !dragCanvasEnabled && !lockSelection) {
            BaseItem selected = ItemHolder.getInstance().getSelectedItem();
            if (selected != null) {
                actionListener.onItemReleased(this, selected);
            }
        }
        target = null;
        invalidate();
    }

    // The topmost interactive overlay item under x,y.
    private BaseItem itemAt(float x, float y) {
        List<BaseItem> items = ItemHolder.getInstance().items;
        // The list is scanned from its end because later items are drawn on top.
        for (int i = items.size() - 1; i >= 0; i--) {
            BaseItem item = items.get(i);
            if (item instanceof OverlayItem && ((OverlayItem) item).showBounds
                    && ((OverlayItem) item).contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    private void moveTarget(float dx, float dy) {
        if (target instanceof OverlayItem) {
            OverlayItem item = (OverlayItem) target;
            item.moveBy(dx, dy);
            if (alignLineListener != null) {
                // The centre counts as on a middle line when it is within touchSlop pixels of the
                // view's middle.
                boolean middleX = Math.abs(item.mappedBounds[8] - getWidth() / 2f) < touchSlop;
                boolean middleY = Math.abs(item.mappedBounds[9] - getHeight() / 2f) < touchSlop;
                alignLineListener.onChanged(!middleX, !middleY);
            }
        } else if (target instanceof ImageItem && !frozen) {
            // Converts the preview delta into the image matrix's space before translating it.
            float toView = target.viewWidth / Math.max(target.canvasWidth, target.canvasHeight);
            target.getMatrix().postTranslate(dx * toView, dy * toView);
            target.updatePreview();
            target.setChanged(true);
        }
    }

    private void scaleTarget(float factor) {
        if (target instanceof OverlayItem) {
            ((OverlayItem) target).scaleBy(factor);
        } else if (target instanceof ImageItem && !frozen) {
            // mapRadius(1) gives the matrix's current scale. The factor is capped so the scale
            // ends at most at maxScale. Example: current 2.5, max 3, factor 1.5 gives 1.2.
            float current = target.getMatrix().mapRadius(1f);
            float allowed = Math.min(factor, maxScale / current);
            target.getMatrix().postScale(allowed, allowed, target.viewWidth / 2, target.viewHeight / 2);
            target.updatePreview();
            target.setChanged(true);
        }
    }

    private static float span(MotionEvent event) {
        // Distance between pointers 0 and 1; only called when at least two pointers are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
