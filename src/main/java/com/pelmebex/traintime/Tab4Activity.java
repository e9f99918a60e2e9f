/*
 * Shows the flight-booking web page in this tab by handing the address from getAirplaneUrl to the
 * shared WebView loader.
 */
package com.pelmebex.traintime;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 机票：the flight-booking page inside the tab.
 */
public class Tab4Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab4);
		WebviewActivity.loadPage((WebView) findViewById(R.id.myWebview), getAirplaneUrl());
	}
}
