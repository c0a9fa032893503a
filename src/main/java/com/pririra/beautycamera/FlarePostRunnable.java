/*
 * Runnable that BeautifyMenuListener posts to open the flare panel.
 */
package com.pririra.beautycamera;

class FlarePostRunnable implements Runnable {
    final BeautifyMenuListener owner;

    FlarePostRunnable(BeautifyMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showFlarePanel();
    }
}
