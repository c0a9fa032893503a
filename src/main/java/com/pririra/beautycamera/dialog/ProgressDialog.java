/*
 * An alert dialog with a transparent window background and a custom layout whose title line shows
 * an optional message, hidden when that message is empty.
 */
package com.pririra.beautycamera.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pririra.beautycamera.R;

public class ProgressDialog extends AlertDialog {
    private TextView titleView;

    /**
     * Kept separately because setMessage may run before onCreate has inflated titleView;
     * updateTitle applies the stored message once the view exists.
     */
    private String message;

    public ProgressDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        titleView = findViewById(R.id.progress_title);
        updateTitle();
    }

    private void updateTitle() {
        if(TextUtils.isEmpty(message)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(message);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate, titleView is null, so only the stored message changes here.
        if(titleView != null) {
            if(TextUtils.isEmpty(this.message)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(message);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
