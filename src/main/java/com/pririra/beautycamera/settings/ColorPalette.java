package com.pririra.beautycamera.settings;

/**
 * Text colours offered by ColorSelectorBar, left to right.
 */
public class ColorPalette {
    public static String[] colors = {
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#FF9800", "#FFEB3B",
            "#8BC34A", "#009688", "#03A9F4", "#3F51B5", "#9C27B0", "#E91E63"
    };
}
