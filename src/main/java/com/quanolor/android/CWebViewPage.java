package com.quanolor.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrevik.octopusgoup.R;

/** A page that shows the url given in the extra "url", for WebView_ShowAsActivity. */
public class CWebViewPage extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewlayout);

		WebView webView = findViewById(R.id.webview);
		// Script-driven pages would not work without this.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this page rather than in the browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
