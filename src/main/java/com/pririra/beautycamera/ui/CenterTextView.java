/*
 * TextView that centres its text together with one compound drawable as a single block, by
 * shifting the canvas before the normal drawing in onDraw.
 */
package com.pririra.beautycamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {

    public CenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] dr = getCompoundDrawables();
        if (dr != null) {
            // Only one axis is handled: a left or right drawable takes precedence over top and
            // bottom, and if both sides are set only the left drawable's width is counted.
            if (dr[0] != null || dr[2] != null) {
                // Left or right drawable
                float bodyWidth = getPaint().measureText(getText().toString());
                float totalWidth = bodyWidth + getCompoundDrawablePadding();
                if (dr[0] != null) {
                    totalWidth += dr[0].getIntrinsicWidth();
                } else {
                    totalWidth += dr[2].getIntrinsicWidth();
                }
                // Example: a width of 300, text of 100, padding of 8 and a 48 px left drawable
                // give a total of 156 and a shift of 72.
                canvas.translate((getWidth() - totalWidth) / 2, 0);
            } else if (dr[1] != null || dr[3] != null) {
                // Top or bottom drawable
                Paint.FontMetrics fm = getPaint().getFontMetrics();
                // Height of one text line from ascent to descent, rounded up.
                float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
                int drawablePadding = getCompoundDrawablePadding();
                float totalHeight = textHeight + drawablePadding;
                if (dr[1] != null) {
                    totalHeight += dr[1].getIntrinsicHeight();
                } else {
                    totalHeight += dr[3].getIntrinsicHeight();
                }
                canvas.translate(0, (getHeight() - totalHeight) / 2);
            }
        }
        super.onDraw(canvas);
    }

}
