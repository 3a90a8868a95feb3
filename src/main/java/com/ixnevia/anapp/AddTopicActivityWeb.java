/*
 * Adds a JavaScript-enabled WebView that fills the content area of the base screen, and loads the
 * link from the intent into it.
 */
package com.ixnevia.anapp;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Shows the web page named by the "link" extra, where a topic is added. Links followed on the page
 * open in the same view.
 */
public class AddTopicActivityWeb extends MainActivity {
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String link = getIntent().getStringExtra("link");

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps every followed link inside this
				// view instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		// The layout set by super.onCreate must contain R.id.content, so this lookup has to come
		// after that call.
		LinearLayout main = (LinearLayout) findViewById(R.id.content);
		main.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(link);
	}
}
