/*
 * Click handler for the tip: it stores false under the "FilterTip" preference key through the
 * fragment's activity, then removes the tip via removeExposureTip.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;

import com.pririra.beautycamera.settings.AppPreferences;

class FilterTipClickListener implements View.OnClickListener
{
    final CameraPreviewFragment fragment;

    FilterTipClickListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) 
    {
        AppPreferences.putBoolean(fragment.activity, "FilterTip", false);

        fragment.removeExposureTip();
    }
}
