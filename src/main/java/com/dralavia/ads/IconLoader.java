/*
 * Downloads the icon of a freshly loaded native ad over HTTP and decodes it into a Bitmap. A
 * successful decode travels as message 0 to NativeAdManager's handler, which pools the ad; all
 * other paths release the CachedAd here.
 */
package com.dralavia.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.facebook.ads.NativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on its own thread. It hands the ad to the handler only after a non-empty icon decoded;
 * otherwise the ad never reaches the pool and is released.
 */
class IconLoader implements Runnable {
    final CachedAd cachedAd;
    final NativeAdManager manager;

    IconLoader(NativeAdManager manager, CachedAd cachedAd) {
        this.manager = manager;
        this.cachedAd = cachedAd;
    }

    @Override
    public void run() {
        NativeAd.Image nativeAdIcon = this.cachedAd.getNativeAd().getAdIcon();
        // icon 万不可为空 否则回调没有响应，广告加载失败
        if (nativeAdIcon != null) {

            HttpURLConnection connection = null;
            InputStream inputStream = null;
            // Set only after sendMessage returns, so an exception anywhere before it leaves the
            // flag false and the finally block releases the ad.
            boolean handedOver = false;

            try {
                URL url = new URL(nativeAdIcon.getUrl());
                connection = (HttpURLConnection) url.openConnection();

                // 10 s to connect and 30 s to read; a timeout throws and ends in the catch, so the
                // ad is released.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("GET");
                // Any non-200 status returns at once, but the finally block still runs and
                // releases the ad.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                    return;
                }
                inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // A decoded bitmap with zero width or height is treated like a failed decode.
                if(bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    this.cachedAd.setIcon(bitmap);
                    Message message = Message.obtain();
                    message.obj = this.cachedAd;
                    message.what = 0;
                    this.manager.handler.sendMessage(message);
                    handedOver = true;
                }
            }catch(Exception e) {
                e.printStackTrace();
            }finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    }catch(IOException e) {
                        e.printStackTrace();
                    }
                }
                if(connection != null) {
                    connection.disconnect();
                }
                if(!handedOver) {
                    this.cachedAd.release();
                }
                // Sent after every attempt, success or not; AdLoadHandler has no case for 1 and
                // ignores it, and the load attempt was already counted by AdLoadCallback.
                this.manager.handler.sendEmptyMessage(1);
            }
        }else {
            // Without an icon image there is nothing to download, so the ad is dropped
            // immediately.
            this.cachedAd.release();
            this.manager.handler.sendEmptyMessage(1);
        }
    }
}
