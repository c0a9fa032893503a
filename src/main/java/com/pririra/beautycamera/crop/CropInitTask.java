/*
 * Builds the initial crop Highlight for CropHelper's bitmap. WaitForLayoutTask calls run, which
 * captures the view's current image matrix and posts PostInitTask to CropHelper's handler. That
 * task then calls initHighlight, so imageMatrix is set before the highlight uses it.
 */
package com.pririra.beautycamera.crop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.dralavia.rate.DisplayUtils;

class CropInitTask implements Runnable {
    final CropHelper cropHelper;
    Matrix imageMatrix;
    float scale;

    CropInitTask(CropHelper cropHelper) {
        this.cropHelper = cropHelper;
        scale = 1.0f;
    }

    final void initHighlight() {
        Highlight highlight = new Highlight(cropHelper.cropView);

        int width = cropHelper.bitmap.getWidth();
        int height = cropHelper.bitmap.getHeight();

        Log.e("CropImage", "width:" + width + " /height: " + height);
        Rect imageRect = new Rect(0, 0, width, height);

        // Default when only one aspect value is zero: a square of the shorter side.
        int cropWidth = Math.min(width, height);
        int cropHeight = Math.min(width, height);

        // A fixed ratio gets the largest rectangle of that ratio inside the bitmap. 16:9 on
        // 1000x800 gives height 1000*9/16 = 562, which fits, so the result is 1000x562. 3:4 on the
        // same bitmap gives width 800*3/4 = 600 and height 800.
        if (cropHelper.aspectX != 0 && cropHelper.aspectY != 0) {
            if (cropHelper.aspectX > cropHelper.aspectY) {
                cropHeight = width * cropHelper.aspectY / cropHelper.aspectX;
                if (cropHeight > height) {
                    cropHeight = height;
                    cropWidth = cropHeight * cropHelper.aspectX / cropHelper.aspectY;
                } else {
                    cropWidth = width;
                }
            } else {
                cropWidth = height * cropHelper.aspectX / cropHelper.aspectY;
                if (cropWidth > width) {
                    cropWidth = width;
                    cropHeight = cropWidth * cropHelper.aspectY / cropHelper.aspectX;
                } else {
                    cropHeight = height;
                }
            }

        }
        // Free and -1,-1 ratios inset each side by 40dp measured on screen, the same rule as
        // CropHelper.updateAspect.
        if ((cropHelper.aspectX == -1 && cropHelper.aspectY == -1) || (cropHelper.aspectX == 0 && cropHelper.aspectY == 0)) {
            float multiple = cropHelper.cropView.getMatrixScale(cropHelper.cropView.getImageMatrix());

            cropWidth = (int) Math.floor((width * multiple - DisplayUtils.dpToPx(cropHelper.context, 40f)) / multiple);
            cropHeight = (int) Math.floor((height * multiple - DisplayUtils.dpToPx(cropHelper.context, 40f)) / multiple);
        }

        int startX = (width - cropWidth) / 2;
        int startY = (height - cropHeight) / 2;
        RectF cropRect = new RectF(startX, startY, startX + cropWidth, startY + cropHeight);

        highlight.setup(imageMatrix, imageRect, cropRect, cropHelper.dirty,(cropHelper.aspectX != 0 && cropHelper.aspectY != 0));
        highlight.setMode(HighlightMode.Initial);

        // Adding the highlight invalidates the view, and PostInitTask then selects it when it is
        // the only highlight.
        cropHelper.cropView.addHighlight(highlight);
    }

    @Override
    public void run() {

        imageMatrix = cropHelper.cropView.getImageMatrix();
        Log.e("CropImage", "mImageMatrix: " + imageMatrix.toString());
        scale = 1.0f / scale;
        cropHelper.handler.post(new PostInitTask(this));
    }

}
