package com.pririra.beautycamera.fragments;

import android.net.Uri;

import com.pririra.beautycamera.camera.JpegCallback;
import com.dralavia.beautyselfiecamera.camera.CaptureResult;

final class PhotoCaptureCallback implements JpegCallback {
    final CameraPreviewFragment fragment;

    PhotoCaptureCallback(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJpegCaptured(byte[] data, CaptureResult result) {
        // showSavedImage receives exactly the Uri returned by saveJpeg, in this order on the
        // callback's thread.
        final Uri newUri = fragment.saveJpeg(data);
        fragment.onPhotoTaken(newUri);
    }
}
