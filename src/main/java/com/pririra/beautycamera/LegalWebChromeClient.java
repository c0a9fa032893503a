package com.pririra.beautycamera;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the progress bar when a page finishes loading.
 */
class LegalWebChromeClient extends WebChromeClient {
  final LegalActivity activity;

  LegalWebChromeClient(LegalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int progress) {
    if (progress == 100) {
      // 8 is View.GONE. Nothing here shows it again.
      activity.progressBar.setVisibility(8);
    }
  }
}
