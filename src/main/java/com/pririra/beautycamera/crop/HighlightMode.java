package com.pririra.beautycamera.crop;

/**
 * What a touch is doing to a crop highlight.
 */
public enum HighlightMode {
    None, Move, Grow, Initial
}
