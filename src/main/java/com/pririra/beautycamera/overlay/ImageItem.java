/*
 * Draws one photo loaded from a URI as a layer of the overlay. A preview-sized bitmap is decoded
 * to fit the view, placed by baseMatrix in view coordinates, and drawn on screen through
 * previewMatrix, which rescales baseMatrix to the canvas. Behind the photo it paints either
 * backgroundColor or a square taken from the same bitmap, blurred for most levels, and it may clip
 * the photo to an inset set by clipLevel. positionMode picks centring, edge offsets or cover-fill,
 * and the same logic runs twice: once in layoutFull for the view and once in layoutPreview for the
 * canvas. applyBitmap renders the same layout at output size from a fresh, larger decode, then
 * decodes the preview bitmap again. Replacing and recycling bitmap happens under a lock on the
 * class, which all instances share.
 */
package com.pririra.beautycamera.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.pririra.beautycamera.image.BitmapOrientation;
import com.pririra.beautycamera.image.BitmapUtil;

public class ImageItem extends BaseItem {
    /**
     * Size in pixels of the decoded preview bitmap as reported by the last decode, not of the
     * file; baseMatrix maps this rectangle into the view.
     */
    protected int width;
    protected int height;


    /**
     * -1 means no blur and a plain backgroundColor fill; 0 to 4 pick the crop size and blur value
     * in createBlurBitmap, and any other value falls back to that method's defaults.
     */
    protected int blurLevel = -1;
    protected Uri fileUri;
    /**
     * Orientation read from the file path in loadFileBounds; reposition adds it to baseRotation.
     */
    protected int rotation = 0;

    /**
     * Full pixel size of the file from a bounds-only decode, 0 until read; used to pick sample
     * sizes and to detect near-square photos.
     */
    protected int orgImageWidth = 0;
    protected int orgImageHeight = 0;
    protected Bitmap bitmap;
    /**
     * Background source; updateBlurBitmap skips recycling it when it is the same object as bitmap.
     */
    protected Bitmap blurBitmap;

    /**
     * 0 means no inset; other values become a per-side fraction through ClipLevels.toInsetRatio.
     */
    protected int clipLevel = 0;
    // mode 7 draws no background and skips clipping
    protected int positionMode = 7;


    @Override
    public void draw(Canvas canvas) {
        // The class-wide lock keeps loadImage, setBitmap and recycle from swapping the bitmap
        // mid-draw; a missing or recycled bitmap, for example after recycle, is decoded again here
        // first.
        synchronized (ImageItem.class) {
            try {
                if (bitmap == null || bitmap.isRecycled()) {
                    reload();
                }
                drawBackground(canvas);
                drawImage(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void drawImage(Canvas canvas) {
        // The clip is set without a save/restore pair, so it stays on the canvas for whatever the
        // caller draws next.
        clipCanvas(canvas,canvasWidth,canvasHeight);
        try {
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            // previewMatrix, built by updatePreview, already maps bitmap pixels straight to canvas
            // pixels.
            canvas.drawBitmap(bitmap, previewMatrix, paint);
        } catch (Exception e) {
            Log.e("ImageItem", "mBitmap=" + bitmap);
            e.printStackTrace();
        }
    }

    private void drawBackground(Canvas canvas) {
        if (positionMode == 7) {
            canvas.drawColor(Color.TRANSPARENT);
        } else if (blurLevel == -1) {
            canvas.drawColor(backgroundColor);
        } else if (blurBitmap != null) {
            Rect src = new Rect(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
            // The blur square is stretched over the whole canvas rect; baseMatrix then gives it
            // the photo's rotation and scale, and scale resizes it so its mapped width equals the
            // shorter canvas side. Example: canvas 1000x800 and a baseMatrix that halves sizes map
            // the rect to width 500, so scale = 800/500 = 1.6.
            RectF dst = new RectF(0, 0, canvasWidth, canvasHeight);
            Matrix m = new Matrix(baseMatrix);
            RectF mR = new RectF();
            m.mapRect(mR, dst);
            float scale = Math.min(canvasWidth, canvasHeight) / Math.abs(mR.left - mR.right);
            m.postScale(scale, scale);
            m.mapRect(mR, dst);

            canvas.save();
            // The translate is applied after the concatenated matrix, so the transformed
            // background's top-left corner lands on the canvas origin.
            canvas.translate(-mR.left, -mR.top);
            canvas.concat(m);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            canvas.drawBitmap(blurBitmap, src, dst, paint);
            canvas.restore();
        }
    }



    protected void clipCanvas(Canvas canvas, int canvasWidth, int canvasHeight) {
        if(clipLevel!=0&&positionMode!=7){
            // The inset on each side is the ratio times that side's length; for example a ratio of
            // 0.05 on 1000x800 clips to (50, 40, 950, 760).
            float ww = canvasWidth* ClipLevels.toInsetRatio(clipLevel);
            float wh = canvasHeight* ClipLevels.toInsetRatio(clipLevel);
            RectF rev = new RectF(ww,wh, canvasWidth -ww, canvasHeight -wh);
            canvas.clipRect(rev);
        }
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // loadImage recycles the preview bitmap to make room for the larger decode, so reload
        // decodes it again for later on-screen drawing.
        loadImage(bitmap, fileUri);
        reload();
    }

    /**
     * Renders the photo at the size of canvasBitmap: it decodes the file with a sample size chosen
     * for the output's longer side, reuses baseMatrix scaled from view to output size, paints the
     * background, clips and draws. It throws OutOfMemoryError when decoding returns null.
     */
    protected void loadImage(Bitmap canvasBitmap, Uri fileUri) {
        Canvas canvas = new Canvas(canvasBitmap);
        synchronized (ImageItem.class) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        // The output counts as a square of its longer side when choosing the sample size; for
        // example 3000x2000 gives 3000.
        int canvasSize = Math.max(canvasBitmap.getWidth(), canvasBitmap.getHeight());
        BitmapFactory.Options orgOption = new BitmapFactory.Options();
        orgOption.outWidth = orgImageWidth;
        orgOption.outHeight = orgImageHeight;
        int sample = BitmapUtil.calculateSampleSizeByBounds(orgOption, canvasSize, canvasSize);
        BitmapFactory.Options inOption = new BitmapFactory.Options();
        inOption.inSampleSize = sample;


        Bitmap loadBitmap = BitmapUtil.decodeWithRetry(context, fileUri, inOption, 1);
        if (loadBitmap == null) {
            throw new OutOfMemoryError("loadBitmap null");
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Matrix matrix = new Matrix(baseMatrix);
        // baseMatrix was built for a width x height bitmap, so this pre-scale makes the larger
        // decode cover the same view rectangle; newScale then maps view coordinates to output
        // pixels.
        matrix.preScale(width / (float) loadBitmap.getWidth(), height / (float) loadBitmap.getHeight(), 0, 0);
        float newScale = canvasSize / viewWidth;
        matrix.postScale(newScale, newScale, 0, 0);
        fitMatrixToBitmap(matrix, canvasBitmap);
        if (blurLevel == -1) {
            canvas.drawColor(backgroundColor);
        } else {
            // A square level-0 decode already is the unblurred square crop, so it is used directly
            // instead of cropping.
            if (loadBitmap.getWidth() == loadBitmap.getHeight()&&blurLevel==0){
                blurBitmap = loadBitmap;
            }
            if (!BitmapUtil.isBitmapValid(blurBitmap)) {
                blurBitmap = createBlurBitmap(loadBitmap);
            }
            if (BitmapUtil.isBitmapValid(blurBitmap)) {
                Rect src = new Rect(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
                RectF dst = new RectF(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                Matrix m = new Matrix(baseMatrix);
                RectF mR = new RectF();
                m.mapRect(mR, dst);
                // Placement is the same as in drawBackground, except that the mapped width is
                // scaled to the output width rather than to the shorter side.
                float scale = canvas.getWidth() / Math.abs(mR.left - mR.right);
                m.postScale(scale, scale);
                m.mapRect(mR, dst);

                canvas.save();
                canvas.translate(-mR.left, -mR.top);
                canvas.concat(m);
                canvas.drawBitmap(blurBitmap, src, dst, paint);
                canvas.restore();
            }
        }
        // The clip comes after the background, so only the photo is inset.
        clipCanvas(canvas,canvasBitmap.getWidth(), canvasBitmap.getHeight());
        canvas.drawBitmap(loadBitmap, matrix, paint);
        canvas.save();
        loadBitmap.recycle();
    }

    private void fitMatrixToBitmap(Matrix matrix, Bitmap bitmap) {
        fitMatrixToSize(matrix, bitmap.getWidth(), bitmap.getHeight());
    }


    /**
     * Only positionMode 7 moves the matrix. scale converts the photo's view-space bounds to the
     * target by matching longer sides, and the translation puts the bounds' top-left at the
     * origin, so the target is cropped to the photo. Example: bounds (100, 50, 500, 350) and
     * target 1200x900 give scale 3 and a shift of (-300, -150).
     */
    private void fitMatrixToSize(Matrix matrix, int width, int height) {
        if(positionMode == 7) {
            RectF maxRect = getBoundsRect();
            float w = Math.abs(maxRect.right - maxRect.left);
            float h = Math.abs(maxRect.top-maxRect.bottom);
            float scale = Math.max(width, height) / Math.max(w, h);
            matrix.postTranslate(-scale * maxRect.left, -scale * maxRect.top);
        }
    }

    public boolean reload() {
        return loadFromUri(fileUri);
    }

    /**
     * Decodes a preview bitmap for the view size. When the URI is the same object as fileUri, the
     * stored original size picks the sample size and no bounds pass runs; otherwise a bounds-only
     * decode runs first and a negative size returns false. OutOfMemoryError is swallowed and also
     * gives false.
     */
    protected boolean loadFromUri(Uri fileUri) {
        boolean isLoaded = false;
        try {
            int sample = 0;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            if (this.fileUri == fileUri) {
                BitmapFactory.Options orgOption = new BitmapFactory.Options();
                orgOption.outWidth = orgImageWidth;
                orgOption.outHeight = orgImageHeight;
                sample = BitmapUtil.calculateSampleSizeByBounds(orgOption, viewWidth, viewHeight);
            } else {
                opt.inJustDecodeBounds = true;
                BitmapUtil.decodeBitmapFromUri(context, fileUri, opt);
                int height = opt.outHeight;
                int width = opt.outWidth;
                if (width < 0 || height < 0) return false;
                sample = BitmapUtil.calculateSampleSizeByBounds(opt, viewWidth, viewHeight);
            }
            opt.inSampleSize = sample;
            opt.inJustDecodeBounds = false;

            Bitmap loadedBitmap = BitmapUtil.decodeWithRetry(context, fileUri, opt, 1);
            if (loadedBitmap != null) {
                setBitmap(loadedBitmap);
                // When the new decode is a different width from the one baseMatrix was built for,
                // a pre-scale keeps the on-screen size; for example width 1000 and a new decode of
                // 500 pre-scale by 2.
                if (width != opt.outWidth) {
                    float scaleWidth = ((float) width) / opt.outWidth;
                    baseMatrix.preScale(scaleWidth, scaleWidth);
                }
                width = opt.outWidth;
                height = opt.outHeight;
                isLoaded = true;
            }
        } catch (OutOfMemoryError e) {
        }
        return isLoaded;
    }

    public boolean loadFile() {
        return loadFileBounds(fileUri);
    }

    /**
     * First-time load: reads the orientation and original size, decodes a view-sized bitmap, then
     * lays it out with reposition. Returns false when the bounds are negative or the decode
     * returns null.
     */
    protected boolean loadFileBounds(Uri fileUri) {
        boolean isLoaded = false;
        rotation = BitmapOrientation.getOrientation(fileUri.getPath());
        //Get the image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapUtil.decodeBitmapFromUri(context, fileUri, o);

        orgImageHeight = o.outHeight;
        orgImageWidth = o.outWidth;
        Log.e("ImageItem", "orgImageWidth " + orgImageWidth + ",orgImageHeight=" + orgImageHeight);
        if (orgImageWidth >= 0 && orgImageHeight >= 0) {
            // Decode with inSampleSize
            int sample = BitmapUtil.calculateSampleSizeByBounds(o, viewWidth, viewHeight);
            o.inSampleSize = sample;

            o.inJustDecodeBounds = false;
            Bitmap loadedBitmap = BitmapUtil.decodeWithRetry(context, fileUri, o, 1);
            if (loadedBitmap != null) {
                setBitmap(loadedBitmap);
                width = o.outWidth;
                height = o.outHeight;
                reposition();
                isLoaded = true;
            }
        }
        return isLoaded;
    }

    protected void readBounds(){
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapUtil.decodeBitmapFromUri(context, fileUri, o);
        orgImageHeight = o.outHeight;
        orgImageWidth = o.outWidth;
    }

    /**
     * Rebuilds baseMatrix from scratch in this order: fit scale, optional shrink to 0.8, layout
     * for positionMode and clipLevel, rotation about the view centre, then the preview matrix.
     * Does nothing while bitmap is null.
     */
    public void reposition() {
        if (bitmap != null) {
            getMatrix().reset();
            float scaleHeight = viewHeight / (float) height;
            float scaleWidth = viewWidth / (float) width;
            Log.d("ImageItem", "reposition:(" + viewWidth + " " + scaleWidth + "," + viewHeight + " " + scaleHeight + ")");
            // scale is the fit-inside factor; for example view 1080x1920 and bitmap 1000x750 give
            // min(2.56, 1.08) = 1.08.
            scale = Math.min(scaleHeight, scaleWidth);
            // A photo whose original sides differ by less than 4 pixels counts as square; with a
            // blur background it is shrunk so the background shows around it.
            if (Math.abs(orgImageHeight - orgImageWidth) < 4 && blurLevel != -1) {
                scaleMatrix(0.8f);
            }
            layoutFull();
            baseMatrix.postRotate((baseRotation + rotation) % 360, viewWidth / 2, viewHeight / 2);
            updatePreview();
        }
    }

    @Override
    public void updatePreview() {
        // Rebuilt from baseMatrix on each call, so changes to baseMatrix reach the screen only
        // after this runs; newScale converts view units to canvas units using the canvas's longer
        // side.
        previewMatrix = new Matrix(baseMatrix);
        Log.d("ImageItem", "preview:(" + canvasWidth + "," + canvasHeight + ")");
        float newScale = Math.max(canvasWidth,canvasHeight) / viewWidth;
        previewMatrix.postScale(newScale, newScale, 0, 0);
        fitMatrixToSize(previewMatrix, canvasWidth, canvasHeight);
        layoutPreview();
    }

    public void scaleMatrix(float scale) {
        // The pivot is (width/2, height/2) in mapped coordinates, which is the bitmap centre while
        // baseMatrix is freshly reset, as in reposition.
        baseMatrix.postScale(scale, scale, width / 2, height / 2);
    }

    /**
     * Scaling about the bitmap centre and then shifting by half the size difference centres the
     * bitmap in the view, with scale first reduced so it fits inside the clip inset. dw and dh are
     * the space left inside the inset, and positionMode adds a shift from the centred position;
     * modes other than 2 to 6 stay centred.
     */
    private void layoutFull() {
        float deltaX = (viewWidth - width) / 2;
        float deltaY = (viewHeight - height) / 2;
        float ratio = 0;
        if(positionMode!=7){
            ratio = ClipLevels.toInsetRatio(clipLevel);
        }
        // The fit shrinks by both insets; for example a ratio of 0.05 multiplies scale by 0.9.
        scale *= (1f - ratio * 2);
        baseMatrix.postScale(scale, scale, width / 2, height / 2);

        baseMatrix.postTranslate(deltaX, deltaY);
        Log.d("ImageItem", "matrix translate:(" + deltaX + "," + deltaY + ")");

        float dw = viewWidth * (1f - ratio * 2) - width * scale;
        float dh = viewHeight * (1f - ratio * 2) - height * scale;

        switch (positionMode) {
            case 6:
                baseMatrix.postTranslate(0, dh / 2);
                break;
            case 5:
                baseMatrix.postTranslate(dw / 2, dh);
                break;
            case 4:
                baseMatrix.postTranslate(dw / 2, -dh / 2);
                break;
            case 3:
                baseMatrix.postTranslate(-dw / 2, dh);
                break;
            case 2:
                // Mode 2 covers the inset area instead of fitting: the larger fill factor wins, so
                // an image filling 1000x750 of a 1000x1000 area is scaled by max(1, 1.333) =
                // 1.333, and scale keeps the total.
                double scaleX = viewWidth * (1f - ratio * 2) / (width * scale);
                double scaleY = viewHeight * (1f - ratio * 2) / (height * scale);
                double temScale = Math.max(scaleX, scaleY);
                baseMatrix.postScale((float) temScale, (float) temScale, viewWidth / 2, viewHeight / 2);
                scale *= temScale;
                break;
        }
    }

    /**
     * Repeats the positioning of layoutFull in canvas units on previewMatrix, with temScale as the
     * bitmap-to-canvas scale. baseMatrix already holds the view centring, so only positionMode 7,
     * whose matrix fitMatrixToSize moved to the origin, is centred again here.
     */
    private void layoutPreview() {
        double temScale =  scale*(Math.max(canvasWidth,canvasHeight) / viewWidth);

        float deltaX = (canvasWidth - ((float)(width * temScale))) / 2;
        float deltaY = (canvasHeight - ((float)(height * temScale))) / 2;
        float ratio =0;
        if(positionMode!=7) {
            ratio = ClipLevels.toInsetRatio(clipLevel);
        }else{
            previewMatrix.postTranslate(deltaX, deltaY);
            Log.d("ImageItem", "matrix translate:(" + deltaX + "," + deltaY + ")");
        }

        float dw = (float) (canvasWidth * (1f - ratio * 2) - width * temScale);
        float dh = (float) (canvasHeight * (1f - ratio * 2) - height * temScale);

        switch (positionMode) {
            case 6:
                previewMatrix.postTranslate(0, dh / 2);
                break;
            case 5:
                previewMatrix.postTranslate(dw / 2, dh);
                break;
            case 4:
                previewMatrix.postTranslate(dw / 2, -dh / 2);
                break;
            case 3:
                previewMatrix.postTranslate(-dw / 2, dh);
                break;
            case 2:
                double scaleX = canvasWidth * (1f - ratio * 2) / (width * temScale);
                double scaleY = canvasHeight * (1f - ratio * 2) / (height * temScale);
                double fillScale = Math.max(scaleX, scaleY);
                previewMatrix.postScale((float) fillScale, (float) fillScale, canvasWidth/ 2, canvasHeight/ 2);
                break;
        }
    }


    protected void updateBlurBitmap() {
        // Recycling is skipped when blurBitmap and bitmap are one object, since that would destroy
        // the photo too; a new blur is built only from a live bitmap.
        if (blurBitmap != null && blurBitmap != bitmap) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            blurBitmap = createBlurBitmap(bitmap);
        }
    }

    /**
     * Returns null for level -1. Level 0 returns an unblurred centre square of the bitmap at full
     * resolution. Other levels draw a centre-cropped size x size square and pass it with blur to
     * BitmapUtil.blurBitmap, and a smaller size gives a coarser result once stretched. Unlisted
     * levels use 64 and 25.
     */
    protected Bitmap createBlurBitmap(Bitmap bitmap) {
        Bitmap blurB = null;
        if (blurLevel == -1) {
        } else {
            int size = 64;
            int blur = 25;
            Bitmap cropBitmap;
            switch (blurLevel) {
                case 0:
                    break;
                case 1:
                    size = 256;
                    blur = 4;
                    break;
                case 2:
                    blur = 4;
                    break;
                case 3:
                    blur = 12;
                    size = 32;
                    break;
                case 4:
                    blur = 25;
                    size = 32;
                    break;
            }
            if (blurLevel != 0) {
                cropBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Matrix m = new Matrix();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The shorter side is scaled to size and the overflow of the longer side is split
                // evenly; for example 1000x750 at size 64 gives scale 0.0853 and tx = -(85.3 - 64)
                // / 2 ≈ -10.7.
                float scale = (float) ((double) size / Math.min(bitmap.getWidth(), bitmap.getHeight()));
                float tx = 0, ty = 0;
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    tx = -(bitmap.getWidth() * scale - size) / 2;
                } else {
                    ty = -(bitmap.getHeight() * scale - size) / 2;
                }
                m.postScale(scale, scale);
                m.postTranslate(tx, ty);
                Canvas blurCanvas = new Canvas(cropBitmap);
                blurCanvas.drawBitmap(bitmap, m, paint);
                blurB = BitmapUtil.blurBitmap(context, cropBitmap, blur);
            } else {
                // The crop origin centres the square on the longer side; for example 1000x750
                // starts at x = 500 - 375 = 125.
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    cropBitmap = Bitmap.createBitmap(
                            bitmap,
                            bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                            0,
                            bitmap.getHeight(),
                            bitmap.getHeight());
                } else {
                    cropBitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                            bitmap.getWidth(),
                            bitmap.getWidth());
                }
                blurB =  cropBitmap;
            }
        }
        return blurB;
    }

    /**
     * Axis-aligned bounds of the bitmap in view coordinates; under rotation they enclose more than
     * the bitmap itself.
     */
    public RectF getBoundsRect() {
        RectF rect = new RectF(0, 0, width, height);
        RectF result = new RectF();
        baseMatrix.mapRect(result, rect);
        return result;
    }

    public RectF getPreviewRect() {
        RectF rect = new RectF(0, 0, width, height);
        RectF result = new RectF();
        previewMatrix.mapRect(result, rect);
        return result;
    }


    @Override
    public void recycle() {
        synchronized (ImageItem.class) {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    Log.e("", "mBitmap is recycled:" + bitmap.isRecycled());
                    bitmap = null;
                }
            }
        }
    }



    public int getClipLevel() {
        return clipLevel;
    }

    public int getPositionMode() {
        return positionMode;
    }

    public void setPositionMode(int positionMode) {
        this.positionMode = positionMode;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // Setting a bitmap also rebuilds blurBitmap from it under the same lock.
        synchronized (ImageItem.class) {
            this.bitmap = bitmap;
            updateBlurBitmap();
        }
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    public void resetPosition() {
        // Mode 1 matches none of the layout cases, so the photo is centred inside the clip inset.
        setPositionMode(1);
        reposition();
    }


    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public int getBlurLevel() {
        return blurLevel;
    }


    public void setBlurLevel(int l) {
        // Only a real change rebuilds the blur and marks the item changed.
        if (l != blurLevel) {
            blurLevel = l;
            updateBlurBitmap();
            setChanged(true);
        }
    }



    /**
     * Returns the long side over the short side, so at least 1 for valid sizes; bounds are read
     * from the file when they are still unknown.
     */
    public float getAspectRatio(){
        if(orgImageWidth<=0||orgImageHeight<=0){
            readBounds();
        }
        return Math.max(orgImageWidth, orgImageHeight) / (float) Math.min(orgImageWidth, orgImageHeight);
    }

    /**
     * Returns false when the bounds exactly match the view size. Otherwise the photo counts as
     * visible when a view corner lies inside its bounds or a corner from getCorners lies inside
     * the view.
     */
    public boolean isVisibleInView(){
        RectF pagerRect = getBoundsRect();
        if(pagerRect.width()==viewWidth&&pagerRect.height()==viewHeight){
            return false;
        }
        RectF viewRect  = new RectF(0, 0,viewWidth , viewHeight);
       PointF leftTop;
       PointF rightTop;
       PointF leftBottom;
       PointF rightBottom;

        leftTop = new PointF(0,0);
        rightTop = new PointF(viewWidth,0);
        leftBottom = new PointF(0,viewHeight);
        rightBottom = new PointF(viewWidth,viewHeight);
        if(pagerRect.contains(leftTop.x,leftTop.y)
                || pagerRect.contains(rightTop.x,rightTop.y)
                || pagerRect.contains(leftBottom.x,leftBottom.y)
                || pagerRect.contains(rightBottom.x,rightBottom.y)){
            return true;
        }else{
            float[] xy = getCorners();
            if(viewRect.contains(xy[0],xy[1])
                    || viewRect.contains(xy[2],xy[3])
                    || viewRect.contains(xy[4],xy[5])
                    || viewRect.contains(xy[6],xy[7])){
                return true;
            }else {
                return false;
            }
        }
    }

    @Override
    public void saveState(){
        super.saveState();
        if(fileUri!=null){
            state.putString("OrgFileUri",fileUri.toString());
        }

        state.putInt("Width",width);
        state.putInt("Height",height);
        state.putInt("PositionMode",positionMode);
        state.putInt("BlurLevel",blurLevel);
        state.putInt("OrgImageWidth",orgImageWidth);
        state.putInt("OrgImageHeight",orgImageHeight);
        float[] m = new float[9];
        getMatrix().getValues(m);
        state.putFloatArray("matrix",m);
    }

    @Override
    public void restoreState(){
        super.restoreState();
        String orgFileUri = state.getString("OrgFileUri");
        if(orgFileUri!=null){
            fileUri = Uri.parse(orgFileUri);
        }
        width = state.getInt("Width");
        height = state.getInt("Height");


        positionMode = state.getInt("PositionMode",1);
        // Missing keys fall back to mode 1 and no blur; setBlurLevel rebuilds the blur only when
        // the value differs from the current one.
        setBlurLevel(state.getInt("BlurLevel",-1));
        restored = true;

        orgImageWidth = state.getInt("OrgImageWidth",0);
        orgImageHeight = state.getInt("OrgImageHeight",0);

        float[] matrixValues = state.getFloatArray("matrix");
        if(matrixValues!=null){
            baseMatrix = new Matrix();
            baseMatrix.setValues(matrixValues);
            setMatrix(baseMatrix);
            updatePreview();
        }
    }


}
