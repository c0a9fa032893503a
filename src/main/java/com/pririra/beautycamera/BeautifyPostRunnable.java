package com.pririra.beautycamera;

class BeautifyPostRunnable implements Runnable {
    final BeautifyMenuListener owner;

    BeautifyPostRunnable(BeautifyMenuListener this_) {
        owner = this_;
    }

    /**
     * Shows the beautify panel when the posted queue reaches it.
     */
    @Override
    public void run() {
        owner.activity.showBeautifyPanel();
    }
}
