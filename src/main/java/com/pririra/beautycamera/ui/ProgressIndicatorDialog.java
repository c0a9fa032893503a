/*
 * Dialog built with the transparent dialog style that shows the indicator layout and starts the
 * indicator animation on its image. Both happen in onCreate, which runs once, when the dialog is
 * first shown, so the animation starts then.
 */
package com.pririra.beautycamera.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pririra.beautycamera.R;

public class ProgressIndicatorDialog extends AlertDialog {

    public ProgressIndicatorDialog(Context context) {
        super(context, R.style.transparent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_indicator);
        ImageView img = findViewById(R.id.progress_indicator);
        img.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.indicator_animation));
    }
}
