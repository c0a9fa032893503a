package com.pririra.beautycamera.beautify.fragments;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Centres the menu indicator under the anchor button on the first layout pass after it is added.
 * Skipped once detach has cleared the indicator.
 */
class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MenuFragment menuFragment;
    final View anchor;

    IndicatorLayoutListener(MenuFragment menuFragment, View anchor) {
        this.menuFragment = menuFragment;
        this.anchor = anchor;
    }

    @Override public void onGlobalLayout() {
        if (menuFragment.indicator != null) {
            RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) menuFragment.indicator.getLayoutParams();
            // Example: anchor left 100, width 80, indicator width 20 gives a margin of 100 + 40 -
            // 10 = 130.
            int left = anchor.getLeft() + anchor.getWidth() / 2 -
                menuFragment.indicator.getWidth() / 2;

            // A button wrapped in a FrameLayout has a left relative to its wrapper, so the wrapper
            // is used for centring.
            if (anchor.getParent() instanceof FrameLayout) {
                FrameLayout parent = (FrameLayout) anchor.getParent();
                left = parent.getLeft() + parent.getWidth() / 2 -
                    menuFragment.indicator.getWidth() / 2;
            }

            params.leftMargin = left;
            // Setting layout params starts another layout pass, so the listener runs only once.
            menuFragment.indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            menuFragment.indicator.setLayoutParams(params);
        }
    }
}
