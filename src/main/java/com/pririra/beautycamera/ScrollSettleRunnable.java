package com.pririra.beautycamera;

/**
 * Checks only once per run. If the height still differs, waitingForLayout stays set for a later
 * check.
 */
class ScrollSettleRunnable implements Runnable {
    final KeyboardLayoutListener owner;

    ScrollSettleRunnable(KeyboardLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // once the content is back at its original height, finish the pending layout change
        if(owner.host.originalHeight
                - owner.host.contentView.getHeight() == 0 && owner.host.waitingForLayout){
            owner.host.waitingForLayout = false;
            owner.host.onLayoutSettled();
        }
    }
}
