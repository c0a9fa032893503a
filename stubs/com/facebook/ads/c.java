// Stand-in for the name that ProGuard gave to Audience Network's AdListener: a(Ad, AdError) is
// onError, a(Ad) is onAdLoaded, b(Ad) is onAdClicked.
package com.facebook.ads;

public interface c {

    void a(a_2 ad, b_2 error);

    void a(a_2 ad);

    void b(a_2 ad);
}
