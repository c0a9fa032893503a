/*
 * Connects the flare filter panel to BeautyCameraActivity. Selecting a position forwards it to
 * onFlareFilterSelected. Reselecting the current flare turns it 90 degrees, refreshes the preview
 * and marks the image changed and the preview dirty.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.beautify.entity.FlareParams;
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
    public void onReselected() {
        FlareParams params = activity.editParams.getFlareParams();
        // The % 360 wraps the angle, so 270 becomes 0.
        params.setRotation((params.getRotation() + 90) % 360);
        activity.refreshPreview();
        activity.imageChanged = true;
        activity.previewDirty = true;
    }

    @Override
    public boolean isLoading() {
        return activity.isProcessing();
    }
}
