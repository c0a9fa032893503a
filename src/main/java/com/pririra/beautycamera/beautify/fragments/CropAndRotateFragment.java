/*
 * Inflates the crop, rotate and flip buttons and attaches to each a click listener that holds this
 * fragment. setCallback stores the host's actions in a package-visible field, so setCallback can
 * be called before or after binding.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.os.Bundle;
import android.view.View;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.ui.CenterTextView;

public class CropAndRotateFragment extends BaseFragment {
    private CenterTextView btnCrop;
    private CenterTextView btnRotate;
    private CenterTextView btnFlip;
    /**
     * Null until setCallback is called.
     */
    CropRotateActions callback;

    @Override
    protected int getLayoutRes() {
        return R.layout.ui_rotation_sets;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        View view = getView();


        btnCrop = view.findViewById(R.id.btn_crop);
        btnRotate = view.findViewById(R.id.btn_rotate);
        btnFlip = view.findViewById(R.id.btn_flip);

        // The listeners are given the fragment, not callback, so none of them keeps a stale
        // callback.
        btnCrop.setOnClickListener(new CropClickListener(this));
        btnRotate.setOnClickListener(new RotateClickListener(this));
        btnFlip.setOnClickListener(new FlipClickListener(this));


    }

    public void setCallback(CropRotateActions callback) {
        this.callback = callback;
    }
}
