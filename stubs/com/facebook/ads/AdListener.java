// Stand-in for Audience Network's AdListener: onError, onAdLoaded and onAdClicked.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
