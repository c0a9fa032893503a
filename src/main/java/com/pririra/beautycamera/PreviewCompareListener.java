/*
 * Shows the original image while the compare control is held and the edited image once it is
 * released.
 */
package com.pririra.beautycamera;

import com.pririra.beautycamera.beautify.fragments.ComparePressListener;

class PreviewCompareListener implements ComparePressListener {
    final BeautyCameraActivity activity;

    PreviewCompareListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComparePressed() {

        activity.showOriginal();
    }

    @Override
    public void onCompareReleased() {

        activity.showEdited();
    }
}
