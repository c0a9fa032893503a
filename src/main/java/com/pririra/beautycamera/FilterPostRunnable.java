/*
 * Runnable that BeautifyMenuListener posts to open the filter panel.
 */
package com.pririra.beautycamera;

class FilterPostRunnable implements Runnable {
    final BeautifyMenuListener owner;

    FilterPostRunnable(BeautifyMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showFilterPanel();
    }
}
