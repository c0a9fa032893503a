/*
 * Callback given a result code and bundle by SoftInputResultReceiver.
 */
package com.pririra.beautycamera.listener;

import android.os.Bundle;

public interface SoftInputResultListener {
    public void onResult(int resultCode, Bundle resultData);
}
