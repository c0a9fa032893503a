package com.dralavia.rate;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims an image while it is pressed. The touch is not consumed, so the view's click still runs.
 */
public class ImageTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        return false;
    }
}
