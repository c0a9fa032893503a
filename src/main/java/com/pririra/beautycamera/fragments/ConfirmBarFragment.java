/*
 * Cancel/apply bar with a title, whose two buttons are wired to CancelClickListener and
 * ConfirmClickListener, each given this fragment. setTitle may be called before or after the views
 * exist: the title is stored and shown in onActivityCreated, or set directly once the label is
 * bound.
 */
package com.pririra.beautycamera.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;

public class ConfirmBarFragment extends BaseFragment {

    private String title;
    private TextView titleView;

    @Override
    protected int getLayoutRes() {
        return R.layout.cancel_apply;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImageView btnCancel = getView().findViewById(R.id.panel_cancel);
        ImageView btnSubmit = getView().findViewById(R.id.panel_submit);
        titleView = getView().findViewById(R.id.panel_title);
        // A null or empty title leaves the text that the layout provides.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        btnCancel.setOnClickListener(new CancelClickListener(this));
        btnSubmit.setOnClickListener(new ConfirmClickListener(this));
    }

    public void setTitle(String theTitle) {
        this.title = theTitle;
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
