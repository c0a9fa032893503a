/*
 * Shows a thanks page in a WebView whose chrome and page clients both receive this activity. When
 * the static openExternally flag is set, the same page is also opened once in an external viewer
 * and the flag is cleared. Back goes to the language settings screen and finishes this one.
 */
package com.pririra.beautycamera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dralavia.rate.analytics.AnalyticsHelper;

public class ThanksActivity extends BaseActivity {
	 private WebView webView;
	 private static boolean openExternally = false;
	 ProgressBar progressBar;
	 
	 @SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
        if (!layoutFailed) {
        	progressBar = findViewById(R.id.More_pb);
        	webView = findViewById(R.id.More_webView);
        	
        	webView.setWebChromeClient(new ThanksWebChromeClient(this));
        	webView.setWebViewClient(new ThanksWebViewClient(this));
        	WebSettings wSet = webView.getSettings();
        	// Password and form-data saving are turned off for pages loaded in this view.
        	wSet.setSavePassword(false);
        	wSet.setSaveFormData(false);

        	String webUrl = "http://thanks-page.example/language/thanks_bc.html";
        	webView.loadUrl(webUrl);
        	// The flag is static, so it holds across instances. Clearing it after one external
        	// open keeps later instances from repeating it.
        	if(openExternally){
        		openUrl("http://thanks-page.example/language/thanks_bc.html");
        		openExternally = false;
        	}
        }

	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Back always goes to language settings rather than the previous screen.
			goToLanguageSettings();    		
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// Private methods
	
	private void goToLanguageSettings(){
		Intent it = new Intent(ThanksActivity.this, LanguageSettingActivity.class);
		startActivity(it);
		finish();
	}
	
	 public void openUrl(String url)
	 {
		 Uri uri = Uri.parse(url);  
		 Intent it = new Intent(Intent.ACTION_VIEW,uri); 
		 // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
		 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 it.setData(uri);  
		 startActivity(it);
	 }
	 @Override
	public void onStart() {
		super.onStart();
		AnalyticsHelper.trackScreen(this, "Thanks");
	}
	
}
