package com.pririra.beautycamera;

import com.pririra.beautycamera.beautify.entity.RangeParams;
import com.pririra.beautycamera.beautify.fragments.FlareFiltersCallback;

class FlarePanelListener implements FlareFiltersCallback {
    final BeautyCameraActivity activity;

    FlarePanelListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.onFlareFilterSelected(position);
    }

    @Override
    public void onCancel() {
        RangeParams params = activity.editParams.getRangeParams();
        // Adds another 90 degrees, wrapping at 360; 270 becomes 0.
        params.setMax((params.getMax() + 90) % 360);
        activity.refreshPreview();
        // Both flags are set after the refresh so the rotation counts as an edit.
        activity.imageChanged = true;
        activity.previewDirty = true;
    }

    @Override
    public boolean isLoading() {
        return activity.isProcessing();
    }
}
