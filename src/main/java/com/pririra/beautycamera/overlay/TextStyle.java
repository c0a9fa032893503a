/*
 * Plain holder for a text style. Until set, it has a white color, the "Roboto-Medium.ttf" font,
 * OVERLAY blending, centered alignment and empty text, and its setters store values without
 * checks.
 */
package com.pririra.beautycamera.overlay;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Layout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TextStyle  {

    private int color = Color.WHITE;
    private String fontName = "Roboto-Medium.ttf";
    /**
     * These defaults differ from TextOverlay's initial SRC_IN blend and ALIGN_NORMAL alignment;
     * the font matches the fallback in applyPreferences.
     */
    private PorterDuff.Mode blendMode = PorterDuff.Mode.OVERLAY;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String text = "";

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public PorterDuff.Mode getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(PorterDuff.Mode blendMode) {
        this.blendMode = blendMode;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
