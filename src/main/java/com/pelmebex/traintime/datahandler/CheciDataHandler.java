/*
 * Looks up stop information for a train number and date, answering from a local URL-keyed cache
 * when it holds a non-empty entry and otherwise by POSTing to the remote service. One lazily built
 * shared instance owns the HTTP client, whose proxy is set once at creation.
 */
package com.pelmebex.traintime.datahandler;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmebex.traintime.util.ConfigCache;
import com.pelmebex.traintime.util.Utils;

/**
 * http://m.tieyou.com/jy/index.php?param=/dataApi/checi.html
 * 
 * @params checi date
 * 
 * 请求到站信息
 * 
 */

public class CheciDataHandler {
	
	
	private static CheciDataHandler mSingleton = null;
	private static Object lock = new Object();
	
	private String URL = "http://m.tieyou.com/jy/index.php?param=/dataApi/checi.html";
	private AsyncHttpClient client = new AsyncHttpClient();
	
	private boolean init() {
		Utils.setDefaultProxy(client);
		return true;
	}
	
	public static CheciDataHandler getInstance() {
		synchronized (lock) {
			if (mSingleton == null) {
				mSingleton = new CheciDataHandler();
				mSingleton.init();
			}
		}
		return mSingleton;
	}

	public void publishTask(Context mContext, String checi, String date,
			final IDataHandler dataHandler) {

		RequestParams params = new RequestParams();
		params.put("checi", checi);
		params.put("date", date);
		// 从本地读取数据
		final String urlKey = Utils.getUrlWithParams(URL, params);
		String cacheConfigString = ConfigCache
				.getUrlCache(urlKey, mContext);
		if (!TextUtils.isEmpty(cacheConfigString)) {
			// A cache hit calls back at once, before publishTask returns; a miss calls back later
			// from the response handler.
			dataHandler.loadSuccess(cacheConfigString);
		} else {
			client.post(URL, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {

					if (TextUtils.isEmpty(content)) {
						// An empty body is reported as success with null, not as a failure, and
						// nothing is cached for it.
						dataHandler.loadSuccess(null);
					} else {
						// cache it
						ConfigCache.setUrlCache(content, urlKey);
						// success
						System.out.println(" content ===> " + content);
						dataHandler.loadSuccess(content);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					dataHandler.loadFail(content);
				}
			});
		}
	}
}
