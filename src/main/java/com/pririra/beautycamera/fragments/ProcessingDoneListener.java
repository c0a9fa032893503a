package com.pririra.beautycamera.fragments;

class ProcessingDoneListener implements jp.co.cyberagent.android.gpuimage.ab
{
    final CameraPreviewFragment fragment;
    
    ProcessingDoneListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a() 
    {
        // Processing is cleared at once, and idle follows 1 s later.
        fragment.processing = false;
        fragment.handler.postDelayed(fragment.idleRunnable, 1000);
    }
}
