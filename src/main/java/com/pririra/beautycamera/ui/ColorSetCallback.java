/*
 * Three colour-adjustment choices, each receiving the view that triggered it.
 */
package com.pririra.beautycamera.ui;

import android.view.View;

public interface ColorSetCallback {

    public void onBrightness(View source);

    public void onContrast(View source);

    public void onSaturation(View source);

}
