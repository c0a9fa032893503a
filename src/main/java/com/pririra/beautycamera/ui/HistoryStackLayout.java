/*
 * LinearLayout subclass that adds no behaviour of its own and provides only two constructors, the
 * three-argument one marked for Honeycomb.
 */
package com.pririra.beautycamera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HistoryStackLayout extends LinearLayout {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HistoryStackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HistoryStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
