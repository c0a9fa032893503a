package com.pririra.beautycamera;

/**
 * Attribute sets of the app's own views, read by index: AnimCircleView's are 0 animColor and
 * 1 ringWidth.
 */
public class Styleables {
    public static final int[] AnimCircleView = R.styleable.AnimCircleView;
}
