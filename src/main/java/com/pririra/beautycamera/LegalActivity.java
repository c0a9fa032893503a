/*
 * Sets up the web page screen in onCreate by wiring a chrome client and a page client, each given
 * this activity, before loading the page.
 */
package com.pririra.beautycamera;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dralavia.rate.analytics.AnalyticsHelper;

/**
 * Shows the legal page in a WebView, the same frame as the thanks page. Back goes to settings.
 */
public class LegalActivity extends BaseActivity {
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        // layoutFailed comes from BaseActivity. When it is set, nothing is looked up or loaded, so
        // progressBar stays null.
        if (!layoutFailed) {
            progressBar = findViewById(R.id.More_pb);
            WebView webView = findViewById(R.id.More_webView);
            webView.setWebChromeClient(new LegalWebChromeClient(this));
            webView.setWebViewClient(new LegalWebViewClient(this));
            webView.loadUrl("http://legal-page.example/legal/legal_bc.html");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the screen view is logged on every
        // return, not just once.
        AnalyticsHelper.trackScreen(this, "Legal");
    }

    @Override
    public void onBackPressed() {
        // A new settings screen is started and this one finished, rather than relying on the back
        // stack.
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }
}
