/*
 * Hosts the app's main tab bar as an ActivityGroup: onCreate builds the tabs and then asks
 * UmengUpdateAgent to check for an update. initViews inflates the layout, binds the TabHost to the
 * local activity manager, and adds four tabs whose content is Tab1Activity, Tab2Activity,
 * Tab4Activity and Tab5Activity, each with a custom indicator icon. A tab-change listener then
 * swaps the icons so the selected tab shows a pressed drawable and the others go back to their
 * selectors.
 */
package com.pelmebex.traintime;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.umeng.update.UmengUpdateAgent;

@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup{
	private TabHost mTabhost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		UmengUpdateAgent.update(this);
	}
	
	private void initViews() {

		setContentView(R.layout.activity_main);
		mTabhost = (TabHost)findViewById(R.id.main_tabhost);
		// Calling setup with the local activity manager is required before adding tabs whose
		// content is an Intent, because the TabHost needs the activity group to launch each tab's
		// activity.
		mTabhost.setup(getLocalActivityManager());
		
		
		// Assumes the TabHost's first child is a LinearLayout whose second child is the TabWidget;
		// indicators are inflated against it only for layout params, with attachToRoot false so
		// that addTab does the attaching.
		TabWidget tw = (TabWidget) ((LinearLayout) mTabhost.getChildAt(0))
                .getChildAt(1); 
		
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(
                this).
                inflate(R.layout.tab_indicator, tw, false);
		// The indicator layout's first child is the icon view; it is kept final so the tab-change
		// listener can restyle it later.
		final ImageView ivTab1 = (ImageView) tabIndicator1.getChildAt(0);
		ivTab1.setBackgroundResource(R.drawable.tabbar1_selector);
		mTabhost.addTab(mTabhost
				.newTabSpec("first")
				.setIndicator(tabIndicator1)
				.setContent(
						new Intent().setClass(this,
								Tab1Activity.class)));
		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(
                this).
                inflate(R.layout.tab_indicator, tw, false);
		final ImageView ivTab2 =  (ImageView) tabIndicator2.getChildAt(0);
		ivTab2.setBackgroundResource(R.drawable.tabbar2_selector);
		mTabhost.addTab(mTabhost
				.newTabSpec("second")
				.setIndicator(tabIndicator2)
				.setContent(
						new Intent().setClass(this,
								Tab2Activity.class)));
		
		LinearLayout tabIndicator4 = (LinearLayout) LayoutInflater.from(
                this).
                inflate(R.layout.tab_indicator, tw, false);
		final ImageView ivTab4 = (ImageView) tabIndicator4.getChildAt(0);
		ivTab4.setBackgroundResource(R.drawable.tabbar4_selector);
		mTabhost.addTab(mTabhost
				.newTabSpec("four")
				.setIndicator(tabIndicator4)
				.setContent(
						new Intent().setClass(this,
								Tab4Activity.class)));
		
		LinearLayout tabIndicator5 = (LinearLayout) LayoutInflater.from(
                this).
                inflate(R.layout.tab_indicator, tw, false);
		final ImageView ivTab5 = (ImageView) tabIndicator5.getChildAt(0);
		ivTab5.setBackgroundResource(R.drawable.tabbar5_selector);
		mTabhost.addTab(mTabhost
				.newTabSpec("five")
				.setIndicator(tabIndicator5)
				.setContent(
						new Intent().setClass(this,
								Tab5Activity.class)));
		// No listener is registered yet when the first tab is selected here, so the next line
		// applies that tab's pressed icon by hand.
		mTabhost.setCurrentTab(0);
		
		
		ivTab1.setBackgroundResource(R.drawable.ic_station_to_station_pressed);

		mTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Tab ids compared here must match the newTabSpec tags, and each branch sets all
				// four icons so that at most one pressed drawable shows at a time.
				if(tabId.equals("first")) {
					ivTab1.setBackgroundResource(R.drawable.ic_station_to_station_pressed);
					ivTab2.setBackgroundResource(R.drawable.tabbar2_selector);
					ivTab4.setBackgroundResource(R.drawable.tabbar4_selector);
					ivTab5.setBackgroundResource(R.drawable.tabbar5_selector);
				} else if(tabId.equals("second")) {
					ivTab1.setBackgroundResource(R.drawable.tabbar1_selector);
					ivTab2.setBackgroundResource(R.drawable.ic_coach_normal_pressed);
					ivTab4.setBackgroundResource(R.drawable.tabbar4_selector);
					ivTab5.setBackgroundResource(R.drawable.tabbar5_selector);
				} else if(tabId.equals("third")) {
					ivTab1.setBackgroundResource(R.drawable.tabbar1_selector);
					ivTab2.setBackgroundResource(R.drawable.tabbar2_selector);
					ivTab4.setBackgroundResource(R.drawable.tabbar4_selector);
					ivTab5.setBackgroundResource(R.drawable.tabbar5_selector);
				} else if(tabId.equals("four")) {
					ivTab1.setBackgroundResource(R.drawable.tabbar1_selector);
					ivTab2.setBackgroundResource(R.drawable.tabbar2_selector);
					ivTab4.setBackgroundResource(R.drawable.ic_airplane_pressed);
					ivTab5.setBackgroundResource(R.drawable.tabbar5_selector);
				} else if(tabId.equals("five")) {
					ivTab1.setBackgroundResource(R.drawable.tabbar1_selector);
					ivTab2.setBackgroundResource(R.drawable.tabbar2_selector);
					ivTab4.setBackgroundResource(R.drawable.tabbar4_selector);
					ivTab5.setBackgroundResource(R.drawable.ic_setting_normal_pressed);
				}
			}
		});

	}
}
