/*
 * Holds the crop start until the view is laid out and the bitmap step on the handler has finished.
 * It then runs CropHelper's CropInitTask on this same thread.
 */
package com.pririra.beautycamera.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class WaitForLayoutTask implements Runnable {
    final CropHelper cropHelper;

    WaitForLayoutTask(CropHelper cropHelper) {
        this.cropHelper = cropHelper;
    }

    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        final Bitmap bitmap = cropHelper.bitmap;
        // Polls every 50 ms until the view has a width; an interrupt is printed and stops the
        // task.
        while (cropHelper.cropView.getWidth() <= 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
        // The latch is handed only to BitmapReadyTask, so this thread waits for that task to count
        // it down. An interrupt while waiting is rethrown unchecked.
        cropHelper.handler.post(new BitmapReadyTask(this, bitmap, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        cropHelper.cropRunnable.run();
    }

}
