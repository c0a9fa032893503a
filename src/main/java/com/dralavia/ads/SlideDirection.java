package com.dralavia.ads;

/**
 * Direction of the last swipe over the result page's ad cards.
 */
enum SlideDirection {
    SLIDE_LEFT,
    SLIDE_RIGHT
}
