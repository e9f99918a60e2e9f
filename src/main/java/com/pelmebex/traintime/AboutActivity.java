/*
 * Shows an about screen: onCreate inflates the about layout, writes the installed package's
 * version name into one text view, and makes a second text view open WebviewActivity with a fixed
 * link in the "path" extra and a title in the "title" extra. Because it extends BaseActivity, the
 * MobclickAgent lifecycle calls there run for this screen too.
 */
package com.pelmebex.traintime;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutActivity extends BaseActivity{
	private TextView mVersionTextView;
	private TextView mMyXiechengTextView;
	
	//我的携程链接
	private String myXiecheng = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http://www.ctrip.com";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		mVersionTextView = (TextView)findViewById(R.id.version);
		mMyXiechengTextView = (TextView)findViewById(R.id.myXiechengTextView);
		try {  
		    PackageManager pm = getPackageManager();  
		    // Looks up this app's own package; if the lookup throws, the exception is swallowed
		    // and the version view keeps whatever text the layout gave it.
		    PackageInfo pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);  
		    String versionName = pinfo.versionName; 
		    mVersionTextView.setText("版本：" + versionName);
		} catch (PackageManager.NameNotFoundException e) {  
			
		}catch (Exception e) {  
			
		
		}
		
		mMyXiechengTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(AboutActivity.this, WebviewActivity.class);
				myIntent.putExtra("path", myXiecheng);
				myIntent.putExtra("title", "我的携程");
				startActivity(myIntent);
			}
		});
	}
}
