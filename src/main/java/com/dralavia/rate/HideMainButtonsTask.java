package com.dralavia.rate;

/**
 * Runs once the review page has slid in: the main buttons go and the tip shows what the chosen
 * rating means (RateHandler's message 1).
 */
class HideMainButtonsTask implements Runnable {
    final RateDialog dialog;

    HideMainButtonsTask(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.handler.sendEmptyMessage(RateHandler.HIDE_MAIN_CONTAINER);
    }
}
