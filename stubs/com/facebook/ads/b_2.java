// Stand-in for the name that ProGuard gave to Audience Network's AdError (the decompiler added
// "_2"): b() is getErrorMessage().
package com.facebook.ads;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
