package com.dralavia.rate;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that hides the main buttons of the rate dialog.
 */
class RateHandler extends Handler {
    /**
     * The msg.what value senders must use to hide the main buttons.
     */
    static final int HIDE_MAIN_CONTAINER = 1;

    private final RateDialog dialog;

    /**
     * super() binds to the constructing thread's Looper, so hideMainLayout runs on that thread.
     */
    RateHandler(RateDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HIDE_MAIN_CONTAINER:
                dialog.hideMainLayout();
                break;
            default:
                // Unsupported message.
        }
    }
}
