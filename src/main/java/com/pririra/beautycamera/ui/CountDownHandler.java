/*
 * Handler driving the CountDownView from messages: code 1 shows one less than its remaining
 * seconds, code 2 hides it, and any other code is ignored.
 */
package com.pririra.beautycamera.ui;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {

    final CountDownView countDownView;

    CountDownHandler(CountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void handleMessage(final Message msg) {
        if(msg.what == 1) {
            countDownView.showNumber(countDownView.remainingSeconds - 1);
        } else if(msg.what == 2) {
            countDownView.hide();
        }
    }
}
