/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true cancels the default handling.
 */
package com.pririra.beautycamera;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ThanksWebViewClient extends WebViewClient {
    final ThanksActivity activity;

    ThanksWebViewClient(ThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
}
