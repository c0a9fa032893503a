package com.pririra.beautycamera.ui;

import android.view.View;

/**
 * Receives the colour layout's button clicks; source is the clicked view.
 */
public interface ColorSetCallback {

    public void onAccept(View source);

    public void onRetake(View source);

    public void onCancel(View source);

}
