/*
 * Handles cancel and apply from the crop panel. Both hide the crop view, restore the toolbar and
 * show the edit panel. Apply first deletes the image cache directory, then copies the crop size
 * and rectangle into editParams and sets active effect 2. When a rotation or flip is active, the
 * rectangle is treated as a unit square and mapped through the inverse of that state before it is
 * stored.
 */
package com.pririra.beautycamera;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pririra.beautycamera.beautify.entity.CropProperties;
import com.pririra.beautycamera.beautify.entity.StateParams;
import com.pririra.beautycamera.listener.PanelActionListener;
import com.dralavia.rate.FileUtils;

class CropListener implements PanelActionListener {
    final BeautyCameraActivity activity;

    CropListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideCropView();
        activity.restoreToolbar();
        activity.showEditPanel(true);
    }

    @Override
    public void onApply() {
        FileUtils.delete(FileUtils.getImageCacheDir(activity));
        CropProperties cropUtil = activity.getCropView().getCropProperties();
        activity.editParams.getCropParams().setWidth(cropUtil.getWidth());
        activity.editParams.getCropParams().setHeight(cropUtil.getHeight());
        RectF cropRect = new RectF();
        StateParams state = activity.editParams.getStateParams();
        // Map the crop rect back through the current rotation and mirroring
        if (state.isActive()) {
            Matrix matrix = new Matrix();
            // The rotation uses the negative angle about the centre (0.5, 0.5); for example, a 90
            // degree state rotates the rectangle by -90.
            matrix.postRotate(-state.getRotation(), 0.5f, 0.5f);
            float tx = 0;
            float ty = 0;
            int sx = 1;
            int sy = 1;
            if (state.isMirrored()) {
                sx = -1;
                tx = 1;
            }
            if (state.isFlipped()) {
                sy = -1;
                ty = 1;
            }
            // A scale of -1 reflects 0..1 onto -1..0, and the translate of 1 moves it back, so x
            // becomes 1 - x; for example, left 0.2 and right 0.6 become 0.4 and 0.8.
            matrix.postScale(sx, sy);
            matrix.postTranslate(tx, ty);
            // mapRect writes the axis-aligned bounds of the transformed rectangle into cropRect.
            matrix.mapRect(cropRect, cropUtil.getCropRect());
        } else {
            cropRect = cropUtil.getCropRect();
        }
        activity.editParams.getCropParams().setCropRect(cropRect);
        activity.editParams.setActiveEffect(2);
        // editState can be null, so the saved matrix entry is removed only when editState exists.
        if (activity.editState != null) {
            activity.editState.remove("matrix");
        }
        activity.hideCropView();
        activity.restoreToolbar();
        activity.showEditPanel(true);
    }
}
