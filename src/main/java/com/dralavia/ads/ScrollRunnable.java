package com.dralavia.ads;

/**
 * Posted by scrollTo: smooth-scrolls the ad cards to x.
 */
class ScrollRunnable implements Runnable {
    final ResultAdController controller;
    final int x;

    ScrollRunnable(ResultAdController controller, int x) {
        this.controller = controller;
        this.x = x;
    }

    @Override
    public void run() {
        controller.scrollView.smoothScrollTo(x, 0);
    }
}
