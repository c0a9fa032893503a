/*
 * Base view that shows a bitmap through a matrix built from two parts. baseMatrix fits the bitmap
 * into the view, and suppMatrix holds zoom and pan on top. getImageViewMatrix composes them, and
 * each change to either part must be followed by setImageMatrix to take effect. Bitmaps set before
 * the view has a width are deferred to the next layout, and replaced bitmaps go to an optional
 * recycler.
 */
package com.pririra.beautycamera.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public abstract class ImageViewTouchBase extends ImageView {
    /**
     * Scratch buffer reused by getMatrixValue, so each call overwrites the previous values.
     */
    private final float[] matrixValues = new float[9];
    protected final BitmapInfo bitmapInfo = new BitmapInfo(null);
    // Base transformation that fits the whole image into the view,
    // letterboxing as needed.
    protected Matrix baseMatrix = new Matrix();
    // Supplementary transformation that reflects the user's zooming
    // and panning.
    protected Matrix suppMatrix = new Matrix();
    protected int touchMode = 0;
    protected Handler handler = new Handler();
    int viewWidth = -1;
    int viewHeight = -1;
    float maxScale;
    private BitmapRecycler recycler;
    private final Matrix imageViewMatrix = new Matrix();
    private Runnable pendingRunnable = null;


    public ImageViewTouchBase(Context context) {
        super(context);
        setup();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public void setRecycler(BitmapRecycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        viewHeight = bottom - top;

        // A task deferred by setBitmapInfo runs here, after the size is stored. Clearing the field
        // first keeps it from running twice.
        Runnable r = pendingRunnable;
        if (r != null) {
            pendingRunnable = null;
            r.run();
        }
        if (bitmapInfo.getBitmap() != null) {
            fitBitmap(bitmapInfo, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while zoomed in zooms to 1 and consumes the key; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && getScale() > 1.0f) {
            zoomTo(1.0f);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setBitmapWithRotation(bitmap, 0);
    }


    private void setBitmapWithRotation(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) d.setDither(true);
        Bitmap oldBitmap = bitmapInfo.getBitmap();
        bitmapInfo.setBitmap(bitmap);
        bitmapInfo.setRotation(rotation);
        // The old bitmap goes to the recycler only when it differs from the new one, so setting
        // the same bitmap again does not recycle it.
        if (oldBitmap != null && oldBitmap != bitmap && recycler != null) {
            recycler.recycle(oldBitmap);
        }
    }

    public void setBitmap(Bitmap bitmap, boolean resetSuppMatrix) {
        setBitmapInfo(new BitmapInfo(bitmap), resetSuppMatrix);
    }

    public void setBitmapInfo(BitmapInfo input, boolean resetSupp) {
        // Before layout the view has no width to fit against, so the work is stored for onLayout.
        // Only the latest request is kept.
        if (getWidth() <= 0) {
            pendingRunnable = new SetBitmapTask(this, input, resetSupp);
        } else {
            if (input.getBitmap() != null) {
                fitBitmap(input, baseMatrix);
                setBitmapWithRotation(input.getBitmap(), input.getRotation());
            } else {
                baseMatrix.reset();
                setImageBitmap(null);
            }
            if (resetSupp) {
                suppMatrix.reset();
            }
            setImageMatrix(getImageViewMatrix());
            maxScale = getMaxScale();
        }
    }

    public void centerImage(boolean horizontal, boolean vertical) {
        if (bitmapInfo.getBitmap() == null) return;

        Matrix m = getImageViewMatrix();

        final float mirrorMultiple;
        mirrorMultiple = 1;

        RectF rect = new RectF(0, 0, bitmapInfo.getBitmap().getWidth() *
                mirrorMultiple, bitmapInfo.getBitmap().getHeight());

        // Maps the bitmap bounds through the full matrix to find where the image sits on screen.
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        if (vertical) {
            final int viewHeight = getHeight();
            // An image shorter than the view is centred: height 800 in a 1000 view with top 50
            // gives deltaY = 100 - 50 = 50. A taller image is only pulled back to close a gap at
            // the top or bottom.
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            final int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        // panBy only changes suppMatrix, so the matrix is applied right after.
        panBy(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private void setup() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected float getMatrixValue(Matrix m, int whichValue) {
        m.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    protected float getMatrixScale(Matrix m) {
        return getMatrixValue(m, Matrix.MSCALE_X);
    }

    public float getScale() {
        // Reads only suppMatrix's x scale, so 1 means no user zoom regardless of the base fit.
        return getMatrixScale(suppMatrix);
    }


    private void fitBitmap(BitmapInfo input, Matrix m) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = input.getWidth();
        float h = input.getHeight();
        m.reset();

        float widthScale = viewWidth / w;
        float heightScale = viewHeight / h;

        // A uniform scale from the tighter side keeps the whole image visible, and the image is
        // then centred. With BitmapInfo reporting 2000x1000 in a 1080x1920 view, the scale is 0.54
        // and the image shifts down by (1920 - 540) / 2 = 690.
        float scale = Math.min(widthScale, heightScale);

        m.postConcat(input.getRotateMatrix());
        m.postScale(scale, scale);
        m.postTranslate(
                (viewWidth - w * scale) / 2F,
                (viewHeight - h * scale) / 2F);
    }

    protected Matrix getImageViewMatrix() {
        imageViewMatrix.set(baseMatrix);
        imageViewMatrix.postConcat(suppMatrix);
        return imageViewMatrix;
    }

    protected float getMaxScale() {
        if (bitmapInfo.getBitmap() == null) {
            return 1.0f;
        }
        // Four times the larger bitmap-to-view ratio. BitmapInfo reporting 2000x1000 in a
        // 1000x2000 view allows 8.
        float fw = bitmapInfo.getWidth() / (float) viewWidth;
        float fh = bitmapInfo.getHeight() / (float) viewHeight;
        return Math.max(fw, fh) * 4;
    }

    protected void zoomToPoint(float newScale, float x, float y) {
        if (newScale > maxScale) {
            newScale = maxScale;
        }
        float oldScale = getScale();
        // Scales relative to the current user zoom about the given point, so going from 2 to 3
        // applies 1.5. Targets above maxScale are clamped first.
        float deltaScale = newScale / oldScale;

        suppMatrix.postScale(deltaScale, deltaScale, x, y);
        setImageMatrix(getImageViewMatrix());

        centerImage(true, true);
    }

    protected void zoomTo(float scale) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;

        zoomToPoint(scale, cx, cy);
    }

    /**
     * Does not apply the matrix; callers follow with setImageMatrix, as scrollBy and centerImage
     * do.
     */
    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    /**
     * Pans the image by the given offsets and applies the new matrix.
     */
    protected void scrollBy(float dx, float dy) {
        panBy(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

}
