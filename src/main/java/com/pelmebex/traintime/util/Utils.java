package com.pelmebex.traintime.util;

import android.content.Context;
import android.net.Proxy;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 工具类：请求地址、日期和本地保存的查询条件。
 */
public class Utils {
	private static final String PREFS_NAME = "traintime";

	/**
	 * The URL with the params appended as its query, e.g. "...checi.html&checi=G1&date=20260101".
	 */
	public static String getUrlWithParams(String url, RequestParams params) {
		return AsyncHttpClient.getUrlWithQueryString(false, url, params);
	}

	/**
	 * Sends the client's requests through the device's HTTP proxy when one is set.
	 */
	public static void setDefaultProxy(AsyncHttpClient client) {
		String proxyHost = Proxy.getDefaultHost();
		if (proxyHost != null) {
			client.setProxy(proxyHost, Proxy.getDefaultPort());
		}
	}

	/**
	 * Tomorrow as yyyyMMdd, the form the date pickers produce.
	 */
	public static String getTomorrowDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
	}

	/**
	 * The string saved under key, or "" when none was saved.
	 */
	public static String getSaveKeyValue(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveStringKeyValue(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
