/*
 * Applies a mode picked from PositionFragment's fit popup menu. It maps the item position to a
 * mode and a starting slider position, closes the menu and tells menuHost the mode. It then moves
 * the seek bar and reports the resulting scale to positionHost.
 */
package com.pririra.beautycamera.fragments;

import com.pririra.beautycamera.OnPopupItemSelectedListener;

class PositionModeCallback implements OnPopupItemSelectedListener {
    final PositionFragment fragment;

    PositionModeCallback(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        int mode;
        int progress;
        progress = 0;
        switch (position) {
            case 0:
                mode = 1;
                progress = 50;
                break;
            case 1:
                mode = 2;
                progress = fragment.scaleToProgress(fragment.defaultScale);
                break;
            case 2:
                // Items 2 and 3 pick one of two modes by orientation; for example, item 3 with
                // isVertical false gives mode 5 at progress 50.
                mode = fragment.isVertical ? 4 : 3;
                progress = 50;
                break;
            case 3:
                mode = fragment.isVertical ? 6 : 5;
                progress = 50;
                break;
            case 4:
                mode = 7;
                progress = 50;
                break;
            // An unknown position falls back to mode 1 with progress 0, not 50.
            default:
                mode = 1;
        }
        fragment.fitMenu.dismiss();
        if (fragment.menuHost != null) {
            fragment.menuHost.onValue(mode);
        }
        // Moving the bar sets scale from the progress through its listener, so the scale is set
        // after it.
        fragment.seekBar.setProgress(progress);
        // Mode 2 keeps defaultScale exactly instead of converting back from the int progress,
        // which need not round-trip.
        if (mode == 2) {
            fragment.scale = fragment.defaultScale;
        } else {
            fragment.scale = fragment.progressToScale(progress);
        }
        fragment.updateZoomLabel(progress);
        // Mode 7 reports no scale.
        if (fragment.positionHost != null && mode != 7) {
            fragment.positionHost.onValue(fragment.scale);
        }
    }

}
