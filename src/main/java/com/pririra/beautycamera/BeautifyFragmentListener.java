package com.pririra.beautycamera;

import com.pririra.beautycamera.beautify.fragments.CropCallback;

class BeautifyFragmentListener implements CropCallback {
    final BeautyCameraActivity activity;

    BeautifyFragmentListener(BeautyCameraActivity this_) {
        activity = this_;
    }

    @Override
    public void setValue(int item, boolean status) {
        activity.setBeautifyOption(item, status);
    }

    @Override
    public void onApply() {
        activity.applyBeautify();
    }

    /**
     * Always reports not processing, unlike the other panel callbacks, which ask the activity.
     */
    @Override
    public boolean isProcessing() {
        return false;
    }
}
