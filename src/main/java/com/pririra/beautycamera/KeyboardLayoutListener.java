/*
 * Watches global layout passes to detect the soft keyboard. It records the content height on the
 * first pass and compares the root view's height against it on later passes.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AbstractEditActivity activity;

    KeyboardLayoutListener(AbstractEditActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // A zero height means nothing has been measured yet, so this pass only records the height
        // and makes no keyboard decision.
        if (activity.contentHeight == 0) {
            View view = activity.getWindow().findViewById(android.R.id.content);
            activity.contentHeight = view.getHeight();
        } else {
            int difference = activity.contentHeight - activity.rootView.getHeight();

            // A shrink of more than 100 pixels counts as the keyboard showing. The inputShown flag
            // limits the status callback to one call until something clears the flag.
            if (difference > 100) {
                if (!activity.inputShown) {
                    activity.inputShown = true;
                    activity.onSoftKeyboardStatusChanged();
                }
            } else {
                // Otherwise the handler runs a ScrollSettleRunnable, built from this listener,
                // after 100 ms.
                activity.handler.postDelayed(new ScrollSettleRunnable(this), 100);
            }
        }
    }
}
