package com.pririra.beautycamera.crop;

import android.os.Handler;

/**
 * Runs a crop job off the UI thread. Touches on the crop view are ignored until the job is done,
 * which is marked on the handler's thread after anything the job posted there.
 */
class BackgroundTask implements Runnable {
    final CropHelper cropHelper;
    final Runnable job;
    final Handler handler;

    BackgroundTask(CropHelper cropHelper, Runnable job, Handler handler) {
        this.cropHelper = cropHelper;
        this.job = job;
        this.handler = handler;
        cropHelper.cropping = true;
    }

    @Override
    public void run() {
        try {
            job.run();
        } finally {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cropHelper.cropping = false;
                }
            });
        }
    }
}
