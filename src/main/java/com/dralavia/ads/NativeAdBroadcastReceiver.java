/*
 * Local-broadcast receiver that ResultAdController registers while it has fewer than three native
 * cards; each pooled-ad broadcast from AdLoadHandler makes the controller try to take one more ad.
 */
package com.dralavia.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NativeAdBroadcastReceiver extends BroadcastReceiver {
    final ResultAdController controller;

    NativeAdBroadcastReceiver(ResultAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Activity", "received native ad broadcast");
        this.controller.addNextAd();
    }
}
