// Stand-in for the name that ProGuard gave to Audience Network's NativeAd.Image: a() is getUrl().
package com.facebook.ads;

public class m {
    private final String url;

    public m(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
