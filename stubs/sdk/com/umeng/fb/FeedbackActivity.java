// Stand-in for the Umeng feedback service's screen, which can't be had here: a plain page that
// says feedback is not sent from this build.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setText("意见反馈（替身：本版本不发送反馈）");
		setContentView(textView);
	}
}
