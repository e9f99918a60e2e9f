/*
 * Shared parent for the app's screens: its lifecycle overrides refresh MobclickAgent online config
 * on create and report resume and pause to it. Subclasses call initAd after setting a layout that
 * contains the two ad text views, and call toTrainOrder to open the train booking page. Each
 * booking link is read from an online config parameter, with a built-in link used when that
 * parameter is null or empty. Every link opens in WebviewActivity through the "path" and "title"
 * extras.
 */
package com.pelmebex.traintime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/** 
 * 功能说明：Activity公共父类，处理页面公共事件。
 */

abstract public class BaseActivity extends Activity{
	//成功标识
    public static final int SUCCESS = 1;
    //失败标识
    public static final int FAIL = 2;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
	
	//显示广告
	public void initAd() {
		//广告
		TextView adAirplaneTextView = (TextView)findViewById(R.id.ad_airplane_textview);
		TextView adHotelTextView= (TextView)findViewById(R.id.ad_hotel_textview);
		//广告开关
		MobclickAgent.updateOnlineConfig(this);
		String adSwitch = MobclickAgent.getConfigParams(this, "ad_switch");
		// Only the exact string "1" shows the ads, and null, empty or any other value hides them;
		// the click listeners below are attached in both cases.
		if("1".equals(adSwitch) ) {
			adAirplaneTextView.setVisibility(View.VISIBLE);
			adHotelTextView.setVisibility(View.VISIBLE);
		}else {
			adAirplaneTextView.setVisibility(View.GONE);
			adHotelTextView.setVisibility(View.GONE);
		}
		adAirplaneTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The airplane link is resolved on each click through getAirplaneUrl, so it uses
				// the config value current at that moment rather than the one seen when initAd
				// ran.
				String airplane_url = getAirplaneUrl();
				Intent intent = new Intent(BaseActivity.this, WebviewActivity.class);
				intent.putExtra("path", airplane_url);
				intent.putExtra("title", "机票预定");
				startActivity(intent);
			}
		});
		adHotelTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String hotel_url = MobclickAgent.getConfigParams(BaseActivity.this, "hotel_url");
				// TextUtils.isEmpty treats both a null and an empty parameter as missing, so
				// either one selects the built-in hotel link.
				if(TextUtils.isEmpty(hotel_url)) {
					hotel_url = "http://m.ctrip.com/webapp/hotel/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_HOTEL_SID&ouid=000401app-&utm_medium=&utm_campaign=&utm_source=&isctrip=";
				}
				Intent intent = new Intent(BaseActivity.this, WebviewActivity.class);
				intent.putExtra("path", hotel_url);
				intent.putExtra("title", "特价酒店");
				startActivity(intent);
			}
		});
	}
	
	//机票预订链接
	public String getAirplaneUrl() {
		String airplane_url = MobclickAgent.getConfigParams(this, "airplane_url");
		if(TextUtils.isEmpty(airplane_url)) {
			airplane_url = "http://m.ctrip.com/webapp/flight/#index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=&utm_medium=&utm_campaign=&utm_source=&isctrip=";
		}
		return airplane_url;
	}
	
	//跳转携程火车票预订页
	public void toTrainOrder() {
		//火车票预订链接
		String train_url = MobclickAgent.getConfigParams(BaseActivity.this, "train_url");
		if(TextUtils.isEmpty(train_url)) {
			train_url = "http://m.ctrip.com/html5/trains/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=000401app-&utm_medium=&utm_campaign=&utm_source=&isctrip=";
		}
		Intent intent = new Intent(BaseActivity.this, WebviewActivity.class);
		intent.putExtra("path", train_url);
		intent.putExtra("title", "火车预定");
		startActivity(intent);
	}
}
