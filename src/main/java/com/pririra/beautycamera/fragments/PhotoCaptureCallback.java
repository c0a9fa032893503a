package com.pririra.beautycamera.fragments;

import com.pririra.beautycamera.camera.JpegCallback;
import com.dralavia.beautyselfiecamera.camera.CaptureResult;

final class PhotoCaptureCallback implements JpegCallback {
    final CameraPreviewFragment fragment;

    PhotoCaptureCallback(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJpegCaptured(byte[] data, CaptureResult camera) {
        // onPhotoTaken receives exactly the Uri returned by saveJpeg, in this order on the
        // callback's thread.
        fragment.onPhotoTaken(fragment.saveJpeg(data));
    }
}
