// Stand-in for Google Mobile Ads' AdRequest and its Builder. There is no ad server: loads report
// ERROR_CODE_NO_FILL unless a test sets testFill.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Test hook: while true, AdView and InterstitialAd loads deliver an (empty) ad. */
    public static boolean testFill;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
