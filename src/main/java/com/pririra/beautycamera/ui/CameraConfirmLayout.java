/*
 * Bar of three image buttons inflated from ui_camera_confirm, with the ids reshot, cancel and
 * confirm. Each button gets its own click listener object that holds this layout, and outer code
 * supplies a CameraConfirmCallback through setCameraConfirmListener.
 */
package com.pririra.beautycamera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pririra.beautycamera.R;

public class CameraConfirmLayout extends LinearLayout {
    private ImageView reshotView, cancelView, confirmView;
    /**
     * Package-private so that click listener classes in the same package can read it; it stays
     * null until the setter is called.
     */
    CameraConfirmCallback cameraConfirmListener;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CameraConfirmLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CameraConfirmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this; the inflated layout must contain all three ids, because the
     * click listeners are set on them without null checks.
     */
    private void initViews(Context context) {
        // Load view
        LayoutInflater.from(context).inflate(R.layout.ui_camera_confirm, this, true);
        // Init member variables
        reshotView = findViewById(R.id.reshot);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm);
        // Bind listeners
        reshotView.setOnClickListener(new CameraConfirmRetakeListener(this));
        cancelView.setOnClickListener(new CameraConfirmCancelListener(this));
        confirmView.setOnClickListener(new CameraConfirmAcceptListener(this));
    }

    public void setCameraConfirmListener(CameraConfirmCallback callback) {
        this.cameraConfirmListener = callback;
    }
}
