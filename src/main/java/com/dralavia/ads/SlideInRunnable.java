/*
 * Runnable that ResultAdController posts on its static DelayHandler 1200 ms after a first show
 * with pooled ads, to run slideInAds.
 */
package com.dralavia.ads;

class SlideInRunnable implements Runnable {
    final ResultAdController controller;

    SlideInRunnable(ResultAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.slideInAds();
    }
}
