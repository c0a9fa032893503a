/*
 * ImageView that takes its width from the measure spec and sets its height so the drawable keeps
 * its aspect ratio.
 */
package com.pririra.beautycamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioScaleImageView extends ImageView {

    public RatioScaleImageView(Context context) {
        super(context);
    }

    public RatioScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RatioScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() != 0) {
            final int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Multiplying before dividing keeps integer precision; for example, a width of 1080
            // with a 400x300 drawable gives 1080 * 300 / 400 = 810.
            int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable, or with a drawable of zero intrinsic width, normal ImageView
            // measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
