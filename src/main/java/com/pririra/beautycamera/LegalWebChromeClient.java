/*
 * Hides the legal page's progress bar once the WebView reports the load as complete, that is, at
 * progress 100.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LegalWebChromeClient extends WebChromeClient {
  final LegalActivity activity;

  LegalWebChromeClient(LegalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int progress) {
    if (progress == 100) {
      // Nothing here shows it again.
      activity.progressBar.setVisibility(View.GONE);
    }
  }
}
