/*
 * Looks up trains running between two stations on a date, checking a local cache keyed by the full
 * request URL before POSTing the query. One shared instance, built lazily under a lock, owns the
 * HTTP client with its proxy set once, and results go to the caller's IDataHandler.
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
 * http://m.tieyou.com/jy/index.php?param=dataApi/zhanzhanYuding.html
 * 
 * @params from to date
 * 
 * 请求到站信息
 * 
 */
public class ZhanzhanDataHandler {
	private static ZhanzhanDataHandler mSingleton = null;
	private static Object lock = new Object();

	private String URL = "http://m.tieyou.com/jy/index.php?param=dataApi/zhanzhanYuding.html";
	private AsyncHttpClient client = new AsyncHttpClient();

	private boolean init() {
		Utils.setDefaultProxy(client);
		return true;
	}

	public static ZhanzhanDataHandler getInstance() {
		// Creation and init both run under the lock, so concurrent first calls get one instance
		// whose proxy is already set.
		synchronized (lock) {
			if (mSingleton == null) {
				mSingleton = new ZhanzhanDataHandler();
				mSingleton.init();
			}
		}
		return mSingleton;
	}

	public void publishTask(Context mContext, String startStation,
			String arriveStation, String date, final IDataHandler dataHandler) {
		RequestParams params = new RequestParams();
		params.put("from", startStation);
		params.put("to", arriveStation);
		params.put("date", date);

		// 从本地读取数据
		final String urlKey = Utils.getUrlWithParams(URL, params);
		String cacheConfigString = ConfigCache.getUrlCache(urlKey, mContext);
		if (!TextUtils.isEmpty(cacheConfigString)) {
			// A cache hit is delivered at once, inside publishTask, with no network request.
			dataHandler.loadSuccess(cacheConfigString);
		} else {

			client.post(URL, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					if (TextUtils.isEmpty(content)) {
						// An empty body counts as success with null and is not cached.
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
					// Only the response text reaches the caller; the Throwable is dropped.
					dataHandler.loadFail(content);
				}
			});
		}
	}

}
