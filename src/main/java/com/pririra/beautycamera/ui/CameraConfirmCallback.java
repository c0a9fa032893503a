/*
 * Three click outcomes of the confirm layout, each receiving the clicked view.
 */
package com.pririra.beautycamera.ui;

import android.view.View;

public interface CameraConfirmCallback {

    public void onAccept(View source);

    public void onRetake(View source);

    public void onCancel(View source);

}
