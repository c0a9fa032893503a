package com.dralavia.rate;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a share item while it is pressed. The touch is not consumed, so the item's click still
 * fires.
 */
public class ShareTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
        }
        return false;
    }
}
