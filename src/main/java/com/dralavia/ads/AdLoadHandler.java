/*
 * Delivers icon-ready ads from IconLoader threads to the thread whose Looper the handler was
 * created on (the implicit Handler() constructor), puts them in the pool and announces them with a
 * local broadcast that ResultAdController listens for.
 */
package com.dralavia.ads;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

class AdLoadHandler extends Handler {
    final NativeAdManager manager;

    AdLoadHandler(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 carries a CachedAd whose icon decoded; IconLoader's message 1 lands in the
            // default branch and does nothing.
            case 0:
                if (msg.obj != null) {
                    Log.d(NativeAdManager.class.getSimpleName(), "native ads icon load success");
                    NativeAdManager.getInstance().addNewAd((CachedAd) msg.obj);
                    // context is set by obtainAd, so before the first obtainAd call the ad is
                    // pooled but no broadcast is sent.
                    if (manager.context != null) {
                        Log.d(NativeAdManager.class.getSimpleName(), "send native ad loaded broadcast");
                        LocalBroadcastManager.getInstance(manager.context).sendBroadcast(
                                new Intent("com.dralavia.facebook.nativead"));
                    }
                }
                break;
            default:
                break;
        }
    }
}
