package com.pririra.beautycamera.crop;

/**
 * A bitmap request that waited for the view's first layout.
 */
class SetBitmapTask implements Runnable {
    final ImageViewTouchBase view;
    final BitmapInfo info;
    final boolean resetSupp;

    SetBitmapTask(ImageViewTouchBase view, BitmapInfo info, boolean resetSupp) {
        this.view = view;
        this.info = info;
        this.resetSupp = resetSupp;
    }

    @Override
    public void run() {
        view.setBitmapInfo(info, resetSupp);
    }
}
