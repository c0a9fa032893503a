package com.pririra.beautycamera.image;

public class PreviewSizeUtil {

    /**
     * Side of the square edit preview for a screen side: the screen side, reduced while an
     * ARGB_8888 bitmap of that square would take more than an eighth of the heap.
     */
    public static int computeSize(int screenSide) {
        long budget = Runtime.getRuntime().maxMemory() / 8;
        int size = screenSide;
        while (size > 480 && 4L * size * size > budget) {
            size = size * 3 / 4;
        }
        return size;
    }
}
