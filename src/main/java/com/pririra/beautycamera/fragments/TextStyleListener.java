/*
 * Receives text style changes: color from the selector bar, alignment from the style panel, and a
 * font name.
 */
package com.pririra.beautycamera.fragments;

import android.graphics.PorterDuff;
import android.text.Layout;

public interface TextStyleListener {
    void onColorChanged(int color);
    void onModeChanged(PorterDuff.Mode mode);
    void onAlignmentChanged(Layout.Alignment alignment);
    void onFontChanged(String name);
}
