package com.pririra.beautycamera;

/**
 * Reports whether the vertical and horizontal centre align lines are to be hidden.
 */
public interface AlignLineListener {
    void onChanged(boolean verticalHidden, boolean horizontalHidden);
}
