/*
 * Keeps link navigation inside the legal page's WebView: each URL is loaded in the same view and
 * true is returned.
 */
package com.pririra.beautycamera;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LegalWebViewClient extends WebViewClient {
  final LegalActivity activity;

  LegalWebViewClient(LegalActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
