/*
 * Hides ThanksActivity's progress bar once the WebView reports progress 100; lower values leave
 * the bar as it is.
 */
package com.pririra.beautycamera;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ThanksWebChromeClient extends WebChromeClient{
    final ThanksActivity activity;

    ThanksWebChromeClient(ThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
