/*
 * Forwards results received by a ResultReceiver to a settable listener; results that arrive while
 * no listener is set are dropped.
 */
package com.pririra.beautycamera.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

@SuppressLint("ParcelCreator")
public class SoftInputResultReceiver extends ResultReceiver {

    private SoftInputResultListener listener;

    public SoftInputResultReceiver(final Handler handler) {
        // With a non-null handler, ResultReceiver posts each onReceiveResult call to that
        // handler's thread.
        super(handler);
    }

    public void setListener(SoftInputResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (listener != null) {
            listener.onResult(resultCode, resultData);
        }
    }
}
