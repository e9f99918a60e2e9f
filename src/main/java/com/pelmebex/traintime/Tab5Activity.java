/*
 * Shows the "my" tab. Four row layouts share this activity as their click listener, and onClick
 * picks an action by view id. Feedback opens the feedback library's screen, and about opens
 * AboutActivity. Order opens WebviewActivity on the myXiecheng link with a fixed title. Wall opens
 * the URL from the online parameter "wall_url" in whatever app handles it.
 */
package com.pelmebex.traintime;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

/**
 * “我的”界面，包含意见反馈，关于，积分墙，火车票预订菜单
 * */
public class Tab5Activity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout mFeedBackBtn;
	private LinearLayout mAboutBtn;
	private LinearLayout mWallBtn;
	private LinearLayout mOrderBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, because findViewById only finds views in the
		// inflated tab5 layout.
		setContentView(R.layout.tab5);
		initViews();
		initAd() ;
	}

	private void initViews(){
		mFeedBackBtn = (LinearLayout)findViewById(R.id.feedBackBtn);
		mAboutBtn = (LinearLayout)findViewById(R.id.aboutBtn);
		mWallBtn = (LinearLayout)findViewById(R.id.wallBtn);
		mOrderBtn = (LinearLayout)findViewById(R.id.orderBtn);
		mFeedBackBtn.setOnClickListener(this);
		mAboutBtn.setOnClickListener(this);
		mWallBtn.setOnClickListener(this);
		mOrderBtn.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.feedBackBtn:{
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		}
		case R.id.orderBtn:{
			// Logs an "order" event and asks for fresh online parameters before leaving the
			// screen. This branch doesn't read any parameter.
			MobclickAgent.onEvent(this, "order");
			MobclickAgent.updateOnlineConfig(this);
			Intent orderIntent = new Intent(this,
					WebviewActivity.class);
			orderIntent.putExtra("path", myXiecheng);
			orderIntent.putExtra("title", "我的火车票");
			startActivity(orderIntent);
			break;
		}
		case R.id.aboutBtn:{
			Intent aboutIntent = new Intent(this,AboutActivity.class);
			startActivity(aboutIntent);
			break;
		}
		case R.id.wallBtn:{
			MobclickAgent.onEvent(this, "wall");
			MobclickAgent.updateOnlineConfig(this);
			// TextUtils.isEmpty treats both null and "" as empty, so a missing or blank "wall_url"
			// falls back to the fixed URL below.
			String nav_url = MobclickAgent.getConfigParams(this,"wall_url");
			if(TextUtils.isEmpty(nav_url)){
				nav_url = "http://m.apk.hiapk.com/#search:%E5%8F%8C%E8%89%B2%E7%90%83/detail:2125443";
			}
			// An implicit ACTION_VIEW intent with an http Uri lets the system choose the app that
			// opens it, usually a browser.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_uri_browsers = Uri.parse(nav_url);
			intent.setData(content_uri_browsers);
			startActivity(intent);
			break;
		}
		}	
	}
	
	/**
	 * Link passed as the "path" extra to WebviewActivity by the order row.
	 */
	private String myXiecheng = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http://www.ctrip.com";
	
}
