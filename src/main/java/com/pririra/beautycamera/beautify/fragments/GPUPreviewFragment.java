/*
 * Shows a bitmap through a GPUImageView with a GPUImageFilter. A bitmap and filter stored before
 * the view exists are applied in onViewCreated. A touch listener on the compare button and a draw
 * listener on the GPUImage each get this fragment. applyFilter and clearFilter switch the view
 * between the stored filter and a plain GPUImageFilter and request a render. onResume and onPause
 * are forwarded to the view, whose GL rendering follows the host's lifecycle.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class GPUPreviewFragment extends BaseFragment {

    private GPUImageFilter filter;

    private GPUImageView gpuImageView;

    /**
     * Package-visible and neither read nor written by this class's own methods.
     */
    boolean drawing;
    private ImageView compareView;
    /**
     * Read only in onViewCreated, so this class does not push a bitmap assigned after that.
     */
    Bitmap bitmap;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_gpu_preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gpuImageView = view.findViewById(R.id.gpu_image_preview);
        if (bitmap != null)
            gpuImageView.setImage(bitmap);
        if (filter != null)
            gpuImageView.setFilter(filter);
        // Registered on every view creation, and the draw listener is given the fragment.
        gpuImageView.getGPUImage().setOnDrawListener(new GPUPreviewDrawListener(this));
        compareView = view.findViewById(R.id.compare);
        bindCompareTouch();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    private void bindCompareTouch() {

        compareView.setOnTouchListener(new GPUPreviewTouchListener(this));
    }


    /**
     * Requires onViewCreated to have run, since gpuImageView is used without a null check.
     * requestRender makes the new filter show.
     */
    final void applyFilter() {
        gpuImageView.setFilter(filter);
        gpuImageView.requestRender();
    }




    final void clearFilter() {
        // The base GPUImageFilter draws the image unchanged, which gives the unfiltered side of
        // the compare.
        gpuImageView.setFilter(new GPUImageFilter());
        gpuImageView.requestRender();
    }

    /**
     * Stores the filter that the preview shows and that releasing the compare button restores;
     * before the view exists, onViewCreated applies it.
     */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        if (gpuImageView != null)
            gpuImageView.setFilter(filter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The guard covers lifecycle calls that arrive before the view is created.
        if (gpuImageView != null)
            gpuImageView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gpuImageView != null)
            gpuImageView.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


}
