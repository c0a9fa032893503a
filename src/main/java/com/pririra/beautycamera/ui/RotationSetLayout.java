/*
 * LinearLayout panel that keeps a StateMarker given through setRotationSetListener.
 */
package com.pririra.beautycamera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RotationSetLayout extends LinearLayout {

    private StateMarker rotationSetListener;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RotationSetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RotationSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this, but it adds nothing, so the panel's only children are those
     * added from XML or by other code.
     */
    private void initViews(Context context) {
    }

    public void setRotationSetListener(StateMarker listener) {
        this.rotationSetListener = listener;
    }

}
