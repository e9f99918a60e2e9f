/*
 * Robolectric tests for the mine tab, the about screen, the flights tab and the shared web page
 * screen. Each tap goes through Ui, and started() then takes the next intent the app launched, so
 * each assertion reads the intent from the tap just before it. The three address constants are the
 * exact strings the app must pass as the "path" extra.
 */
package com.pelmebex.traintime;

import static com.pelmebex.traintime.Ui.open;
import static com.pelmebex.traintime.Ui.started;
import static com.pelmebex.traintime.Ui.tab;
import static com.pelmebex.traintime.Ui.tap;
import static com.pelmebex.traintime.Ui.text;
import static com.pelmebex.traintime.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.umeng.fb.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
	private static final String MY_XIECHENG = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&OUID=&jumpUrl=http://www.ctrip.com";
	private static final String FLIGHTS = "http://m.ctrip.com/webapp/flight/#index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=&utm_medium=&utm_campaign=&utm_source=&isctrip=";
	private static final String HOTELS = "http://m.ctrip.com/webapp/hotel/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_HOTEL_SID&ouid=000401app-&utm_medium=&utm_campaign=&utm_source=&isctrip=";

	@Test
	public void mineTabOpensFeedbackAboutTheWallAndMyTickets() {
		// Tab index 3 opens Tab5Activity, as StartTest checks.
		Activity mine = tab(3);
		// The four button labels are joined with spaces, so one assertion checks all of them in
		// order.
		assertEquals("意见反馈 关于 精品推荐 我的火车票", texts(mine.findViewById(R.id.feedBackBtn)) + " "
				+ texts(mine.findViewById(R.id.aboutBtn)) + " " + texts(mine.findViewById(R.id.wallBtn)) + " "
				+ texts(mine.findViewById(R.id.orderBtn)));
		tap(mine, R.id.feedBackBtn);
		assertEquals(FeedbackActivity.class.getName(), started().getComponent().getClassName());
		tap(mine, R.id.aboutBtn);
		assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
		tap(mine, R.id.wallBtn);
		// The wall button opens an outside page through a view intent rather than an app screen.
		Intent wall = started();
		assertEquals(Intent.ACTION_VIEW, wall.getAction());
		assertEquals("http://m.apk.hiapk.com/#search:%E5%8F%8C%E8%89%B2%E7%90%83/detail:2125443", wall.getDataString());
		tap(mine, R.id.orderBtn);
		assertOpensPage("我的火车票", MY_XIECHENG);
	}

	@Test
	public void aboutShowsTheVersionAndOpensMyXiecheng() {
		AboutActivity about = open(AboutActivity.class, new Intent());
		assertEquals("版本：1.0", text(about, R.id.version));
		tap(about, R.id.myXiechengTextView);
		// The about screen's link uses the same account address as the mine tab's ticket button.
		assertOpensPage("我的携程", MY_XIECHENG);
	}

	@Test
	public void webPageLoadsThePathUnderItsTitleAndGoesBack() {
		WebviewActivity page = open(WebviewActivity.class,
				new Intent().putExtra("path", HOTELS).putExtra("title", "特价酒店"));
		// The shadow WebView records the last address given to loadUrl, which shows that the path
		// extra reached loadPage.
		assertEquals(HOTELS, shadowOf((WebView) page.findViewById(R.id.myWebview)).getLastLoadedUrl());
		assertEquals("特价酒店", text(page, R.id.titleTextView));
		tap(page, R.id.backBtn);
		// The back button calls finish, which sets isFinishing.
		assertTrue(page.isFinishing());
	}

	@Test
	public void flightsTabLoadsTheFlightPage() {
		Activity flights = tab(2);
		assertEquals(FLIGHTS, shadowOf((WebView) flights.findViewById(R.id.myWebview)).getLastLoadedUrl());
	}

	@Test
	public void adLinksAreHiddenWhileTheSwitchIsOffAndOpenTheirPages() {
		// Indices 0, 1 and 3 are the tabs that carry the ad links; index 2 is the flights page
		// itself.
		for (int index : new int[] {0, 1, 3}) {
			Activity tab = tab(index);
			// With the online parameters answering empty, both links stay GONE, yet performClick
			// still runs their listeners, and the taps below rely on that.
			assertEquals(View.GONE, tab.findViewById(R.id.ad_airplane_textview).getVisibility());
			assertEquals(View.GONE, tab.findViewById(R.id.ad_hotel_textview).getVisibility());
			tap(tab, R.id.ad_airplane_textview);
			assertOpensPage("机票预定", FLIGHTS);
			tap(tab, R.id.ad_hotel_textview);
			assertOpensPage("特价酒店", HOTELS);
		}
	}

	/**
	 * Takes the next started intent and checks that it opens WebviewActivity with exactly this
	 * title and path.
	 */
	private static void assertOpensPage(String title, String path) {
		Intent page = started();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(title, page.getStringExtra("title"));
		assertEquals(path, page.getStringExtra("path"));
	}
}
