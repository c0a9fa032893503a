/*
 * Runs on CropHelper's handler after CropInitTask.run. It builds and draws the first highlight
 * and, when it is the only one, makes it the focused selection.
 */
package com.pririra.beautycamera.crop;

class PostInitTask implements Runnable {
    final CropInitTask initTask;

    PostInitTask(CropInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void run() {
        initTask.initHighlight();
        initTask.cropHelper.cropView.invalidate();
        if (initTask.cropHelper.cropView.highlights.size() == 1) {
            initTask.cropHelper.selectedHighlight =
                    initTask.cropHelper.cropView.highlights.get(0);
            initTask.cropHelper.selectedHighlight.setFocus(true);
        }
    }
}
