package com.pririra.beautycamera;

/**
 * Checks only once per run. If the height still differs, inputShown stays set for a later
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
        if(owner.activity.contentHeight
                - owner.activity.rootView.getHeight() == 0 && owner.activity.inputShown){
            owner.activity.inputShown = false;
            owner.activity.onSoftKeyboardStatusChanged();
        }
    }
}
