// Stand-in for the Umeng analytics SDK, which can't be had here: it counts nothing and serves no
// online parameters, so the app's built-in addresses and the ad switch's "off" apply.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	/** No online parameters: every key answers empty. */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
