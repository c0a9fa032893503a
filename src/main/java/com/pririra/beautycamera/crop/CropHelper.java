/*
 * Drives cropping of one bitmap. setBitmap starts a background thread that waits for
 * CropImageView's layout, after which CropInitTask and PostInitTask build and select the first
 * Highlight on the handler's thread. updateAspect later rebuilds that highlight for a new ratio,
 * and getCropRect reports it as fractions of the bitmap. The package fields are shared with those
 * tasks and with CropImageView's touch handling.
 */
package com.pririra.beautycamera.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.DisplayUtils;

public class CropHelper {
    int aspectX;
    int aspectY;
    Bitmap bitmap;
    boolean dirty = false;
    /**
     * Bound to the Looper of the thread that constructs this helper; PostInitTask and
     * BitmapReadyTask are posted to it.
     */
    Handler handler = new Handler();
    Runnable cropRunnable = new CropInitTask(this);
    boolean started = false;
    public boolean selectMode;
    public boolean cropping;
    public Highlight selectedHighlight;
    Context context;
    CropImageView cropView;
    private boolean initialized = true;

    public CropHelper(Context context, CropImageView cropView) {
        this.context = context;
        this.cropView = cropView;
        this.cropView.setCropHelper(this);
    }

    public void setBitmap(Bitmap bitmap){
        // Only the first call is accepted, because started is never cleared in this class.
        if (!started) {
            started = true;
            this.bitmap = bitmap;
            startCrop();
        }
    }

    /**
     * 该方法会异步执行
     */
    private void startCrop() {
        // The context must be an Activity or this cast throws. Nothing starts while the Activity
        // is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        runInBackground(context.getResources().getString(R.string.processing_progress_title),
                new WaitForLayoutTask(this), handler);
    }

    public void updateAspect(int x, int y) {
        if (selectedHighlight == null) return;
        if (bitmap == null || bitmap.isRecycled()) return;
        // Returns when the new ratio equals the current one, for example 8:6 after 4:3. Requests
        // with x of 0 or y of -1 always rebuild.
        if (x != 0 && y != -1
                && x * 1.0 / y == aspectX * 1.0 / aspectY)
            return;
        aspectX = x;
        aspectY = y;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        int cropWidth = Math.min(width, height);
        int cropHeight = Math.min(width, height);
        // multiple is the bitmap's on-screen scale. Each inset removes 40dp on screen and converts
        // back to bitmap pixels. For example, width 1000 at scale 0.5 with 40dp as 80px gives (500
        // - 80) / 0.5 = 840.
        float multiple = cropView.getMatrixScale(cropView.getImageMatrix());
        if (aspectX != 0 && aspectY != 0) {
            // Wider ratios fix the inset width and derive the height, so 16:9 with width 840 gives
            // 472. If that height overflows the bitmap, the height is inset instead and the width
            // is derived from it.
            if (aspectX > aspectY) {
                cropWidth = (int) Math.floor((width * multiple - DisplayUtils.dpToPx(context, 40f)) / multiple);
                cropHeight = cropWidth * aspectY / aspectX;
                if (cropHeight > height) {
                    cropHeight = (int) Math.floor((height * multiple - DisplayUtils.dpToPx(context, 40f)) / multiple);
                    cropWidth = cropHeight * aspectX / aspectY;
                }
            } else {
                cropHeight = (int) Math.floor((height * multiple - DisplayUtils.dpToPx(context, 40f)) / multiple);
                cropWidth = cropHeight * aspectX / aspectY;
                if (cropWidth > width) {
                    cropWidth = (int) Math.floor((width * multiple - DisplayUtils.dpToPx(context, 40f)) / multiple);
                    cropHeight = cropWidth * aspectY / aspectX;
                }
            }
        }
        // Free (0,0) and -1,-1 inset both sides independently. For -1,-1 this overwrites the
        // fixed-ratio result computed above.
        if ((aspectX == -1 && aspectY == -1) || (aspectX == 0 && aspectY == 0)) {
            cropWidth = (int) Math.floor((width * multiple - DisplayUtils.dpToPx(context, 40f)) / multiple);
            cropHeight = (int) Math.floor((height * multiple - DisplayUtils.dpToPx(context, 40f)) / multiple);
        }
        int startX = (width - cropWidth) / 2;
        int startY = (height - cropHeight) / 2;
        RectF cropRect = new RectF(startX, startY, startX + cropWidth, startY + cropHeight);
        Matrix imageMatrix = cropView.getImageMatrix();
        cropView.setBitmap(bitmap,true);
        selectedHighlight.setFreeCrop(x == 0 && y == 0);//0,0是自由裁切的aspect  自由状态显示线条和点

        selectedHighlight.setup(imageMatrix, imageRect, cropRect, dirty,(aspectX != 0 && aspectY != 0));
        cropView.invalidate();
        selectedHighlight.invalidate();
        selectedHighlight.setFocus(true);
    }

    public void reset() {
        cropView.highlights.clear();
        selectedHighlight = null;
        cropView.invalidate();
        cropping = false;
    }

    public RectF getCropRect(Bitmap bitmap) {
        // Returns null when there is no selected highlight, the bitmap fails isBitmapValid, or the
        // highlight has no rectangle. Otherwise each edge becomes a fraction of the bitmap, so
        // left 100 on width 1000 gives 0.1.
        if (selectedHighlight == null ||
                !BitmapUtil.isBitmapValid(bitmap)) {
            return null;
        }
        RectF result = selectedHighlight.getCropRect();
        if (result == null) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        return new RectF(result.left / width, result.top / height,
                result.right / width, result.bottom / height);
    }

    private void runInBackground(String title, Runnable runnable, Handler handler) {
        new Thread(new BackgroundTask(this, runnable, handler)).start();
    }

    /**
     * Only stores the ratio. Unlike updateAspect it rebuilds nothing, so it shapes the highlight
     * that CropInitTask builds afterwards.
     */
    public void setAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
    }
}
