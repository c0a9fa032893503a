package com.pririra.beautycamera.beautify.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.beautify.entity.CropProperties;
import com.pririra.beautycamera.crop.CropHelper;
import com.pririra.beautycamera.crop.CropImageView;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.image.BitmapUtil;

public class CropPreviewFragment extends BaseFragment {

    private Bitmap bitmap;
    CropHelper cropHelper;



    /**
     * Starts as -1, -1. applyCropRatio overwrites both with the ratios it applies while a bitmap
     * is present.
     */
    private CropProperties properties = new CropProperties(-1, -1);


    CropImageView cropImageView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_crop_preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropImageView = view.findViewById(R.id.crop_imageview);
        cropImageView.setDrawingCacheEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // cropHelper exists only from here on. A bitmap set earlier is shown now and given the 0, 0
        // (free) ratio.
        cropHelper = new CropHelper(getActivity(),cropImageView);
        if(bitmap!=null) {
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setBitmap(bitmap, true);
            applyCropRatio(0,0);
        }
    }

    /**
     * Does nothing without a bitmap or before onActivityCreated has made cropHelper, so the
     * ratios are not stored either. While cropHelper has no selected highlight, the aspect is set
     * before the bitmap. After that, only the aspect is updated.
     */
    public void applyCropRatio(int widthRatio, int heightRatio) {
        if(bitmap !=null && cropHelper != null) {
            if (cropHelper.selectedHighlight == null) {
                cropHelper.setAspect(widthRatio, heightRatio);
                cropHelper.setBitmap(bitmap);
            } else {
                cropHelper.updateAspect(widthRatio, heightRatio);
            }
            properties.setWidth(widthRatio);
            properties.setHeight(heightRatio);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if(cropImageView!=null){
            cropImageView.setImageBitmap(this.bitmap);
            cropImageView.setBitmap(this.bitmap, true);
        }
        // Before onActivityCreated, only the image view is updated.
        if(cropHelper!=null){
            applyCropRatio(this.properties.getWidth(),this.properties.getHeight());
        }
    }

    public CropProperties getCropProperties() {
        // Recomputes the crop rect on every call from the current bitmap.
        properties.setCropRect(cropHelper.getCropRect(bitmap));
        return this.properties;
    }

    public void setCropProperties(CropProperties properties) {
        // Skips reapplying when equal to the stored properties. Otherwise the ratios are stored
        // even when applyCropRatio does nothing for lack of a bitmap or of cropHelper.
        if(!this.properties.equals(properties)){
            this.properties.setWidth(properties.getWidth());
            this.properties.setHeight(properties.getHeight());
            applyCropRatio(properties.getWidth(),properties.getHeight());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The bitmap given to setBitmap is passed to BitmapUtil.recycleBitmap on detach, so
        // callers should not reuse it afterwards.
        BitmapUtil.recycleBitmap(bitmap);
        cropHelper.reset();
    }
}
