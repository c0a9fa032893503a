package com.pririra.beautycamera.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * Runs on the crop handler's thread once the view has a size: fits the bitmap into the view, then
 * releases the waiting background thread.
 */
class BitmapReadyTask implements Runnable {
    final WaitForLayoutTask task;
    final Bitmap bitmap;
    final CountDownLatch latch;

    BitmapReadyTask(WaitForLayoutTask task, Bitmap bitmap, CountDownLatch latch) {
        this.task = task;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        CropImageView view = task.cropHelper.cropView;
        if (bitmap != null && view.bitmapInfo.getBitmap() != bitmap) {
            view.setBitmap(bitmap, true);
        }
        view.centerImage(true, true);
        latch.countDown();
    }
}
