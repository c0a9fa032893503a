package com.pririra.beautycamera.fragments;

class ProcessingDoneListener implements jp.co.cyberagent.android.gpuimage.OnProcessedListener
{
    final CameraPreviewFragment fragment;
    
    ProcessingDoneListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProcessed() 
    {
        // A processed frame ends a camera switch at once, and idle follows 1 s later.
        fragment.cameraSwitching = false;
        fragment.handler.postDelayed(fragment.enableTouchTask, 1000);
    }
}
