/*
 * Runnable that BeautifyMenuListener posts to open the beautify panel on its activity.
 */
package com.pririra.beautycamera;

class BeautifyPostRunnable implements Runnable {
    final BeautifyMenuListener owner;

    BeautifyPostRunnable(BeautifyMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showBeautifyPanel();
    }
}
