/*
 * Opens a web page on a screen whose title bar shows the "title" extra and whose back button
 * closes the screen; the page address is the "path" extra. Tab screens such as the flights tab
 * call the static loadPage to fill their own WebView the same way, so a change to it affects them
 * too.
 */
package com.pelmebex.traintime;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页：显示 "path" 地址，标题栏显示 "title"。
 */
public class WebviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		((TextView) findViewById(R.id.titleTextView)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadPage((WebView) findViewById(R.id.myWebview), getIntent().getStringExtra("path"));
	}

	/**
	 * Loads url with JavaScript on; the WebViewClient keeps followed links inside the view.
	 */
	static void loadPage(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
