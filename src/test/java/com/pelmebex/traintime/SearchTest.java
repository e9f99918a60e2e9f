/*
 * Robolectric tests of the search flows: the route tab, the train-number tab, the train list, the
 * train detail and the reply cache. They run against the TimetableServer timetable, which the app
 * reaches through the HTTP proxy setting. Replies arrive off the main thread, so list and detail
 * wait with await until a view shows that loading has ended, then idle the main looper so adapters
 * lay out their rows. The reply helper puts a fixed answer on the same port to drive the empty and
 * failure paths, and tests restart the server in finally blocks so later tests can still reach it.
 */
package com.pelmebex.traintime;

import static com.pelmebex.traintime.Ui.await;
import static com.pelmebex.traintime.Ui.open;
import static com.pelmebex.traintime.Ui.started;
import static com.pelmebex.traintime.Ui.tab;
import static com.pelmebex.traintime.Ui.tap;
import static com.pelmebex.traintime.Ui.text;
import static com.pelmebex.traintime.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.traintime.adapter.MyExpandableListViewAdapter;
import com.pelmebex.traintime.adapter.TrainDataAdapter;
import com.pelmebex.traintime.datahandler.IDataHandler;
import com.pelmebex.traintime.datahandler.ZhanzhanDataHandler;
import com.pelmebex.traintime.domain.TrainData_new;
import com.pelmebex.traintime.util.ConfigCache;
import com.pelmebex.traintime.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import timetable.TimetableServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private static final String TRAIN_URL = "http://m.ctrip.com/html5/trains/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=000401app-&utm_medium=&utm_campaign=&utm_source=&isctrip=";
	private TimetableServer server;

	@Before
	public void setUp() throws Exception {
		// Ui.server gives the one server of this JVM, so all tests share it and its request count.
		server = Ui.server();
	}

	@Test
	public void routeSearchRestoresSwapsPicksTheDateAndOpensTheList() {
		// Saved preferences seed the route fields that the tab restores when it is created.
		Utils.saveStringKeyValue(RuntimeEnvironment.getApplication(), "start", "上海虹桥");
		Utils.saveStringKeyValue(RuntimeEnvironment.getApplication(), "end", "北京南");
		Activity tab1 = tab(0);
		assertEquals("上海虹桥", text(tab1, R.id.startEditText));
		assertEquals("北京南", text(tab1, R.id.endEditText));
		// The date field defaults to tomorrow as yyyyMMdd; computing it here keeps the test right
		// on any day it runs.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(tomorrow.getTime()), text(tab1, R.id.dateTextView));

		tap(tab1, R.id.translateBtn);
		assertEquals("北京南", text(tab1, R.id.startEditText));
		assertEquals("上海虹桥", text(tab1, R.id.endEditText));

		tap(tab1, R.id.chooseDateLayout);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 0 is January and the field then reads 20270105.
		picker.updateDate(2027, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the looper lets the picker's callback write the date before the field is read.
		layout();
		assertEquals("20270105", text(tab1, R.id.dateTextView));

		// Empty input must start nothing and show a toast instead.
		assertNull(search(tab1, R.id.endEditText, ""));
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

		Intent list = search(tab1, R.id.endEditText, "上海虹桥");
		assertEquals(TrainListActivity.class.getName(), list.getComponent().getClassName());
		// The swapped stations and the picked date travel as the start, end and date extras.
		assertEquals("北京南|上海虹桥|20270105", list.getStringExtra("start") + "|" + list.getStringExtra("end") + "|" + list.getStringExtra("date"));
		// A search saves the current fields so that the next launch restores them.
		assertEquals("北京南", Utils.getSaveKeyValue(tab1, "start"));
		assertEquals("上海虹桥", Utils.getSaveKeyValue(tab1, "end"));
	}

	@Test
	public void trainListShowsTheTrainsExpandsToSeatsOpensDetailBooksAndGoesBack() throws Exception {
		TrainListActivity list = list("北京南", "上海虹桥", "20270105");
		assertEquals("北京南-上海虹桥", text(list, R.id.titleTextView));
		ExpandableListView trains = (ExpandableListView) list.findViewById(R.id.expandableListView);
		// Before anything is expanded, only the two group rows, for G1 and G7, exist.
		assertEquals(2, trains.getCount());
		// A row's texts joined by "|" give the number, train type, stations and times, then a
		// price with its seat class and the tickets left.
		assertEquals("G1|高铁|北京南|上海虹桥|09:00|13:48|553元  二等座|余票96张", texts(trains.getChildAt(0)));
		assertEquals("G7|高铁|北京南|上海虹桥|07:00|11:58|553元  二等座|余票0张", texts(trains.getChildAt(1)));

		// Clicking a group row expands it without opening anything, which adds three seat rows: 2
		// groups plus 3 children make 5.
		trains.performItemClick(trains.getChildAt(0), 0, 0);
		layout();
		assertEquals(5, trains.getCount());
		// Index 1 is G1's first seat row, so index 2 is its second.
		assertEquals("一等座|933元|21张", texts(trains.getChildAt(2)));
		assertNull(started());

		// Position 3 is still a seat row of G1, and clicking a seat row opens that train's detail
		// for the search date.
		trains.performItemClick(trains.getChildAt(3), 3, 0);
		Intent detail = started();
		assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("G1 20270105", detail.getStringExtra("checi") + " " + detail.getStringExtra("date"));

		assertBooks(list);
		tap(list, R.id.backBtn);
		assertTrue(list.isFinishing());
	}

	@Test
	public void trainListTellsWhenNoTrainRunsOrTheNetworkFails() throws Exception {
		// The server lists only trains that reach the second station after the first, so reversing
		// G1's route finds none.
		list("上海虹桥", "北京南", "20270105");
		assertEquals("没有查询到火车！", ShadowToast.getTextOfLatestToast());

		// With the server stopped, requests fail, and a route that has not been cached must report
		// the network error.
		server.stop();
		try {
			list("北京西", "武昌", "20270105");
			assertEquals("网络出错啦！", ShadowToast.getTextOfLatestToast());
			TrainDetailActivity detail = detail("Z1");
			assertEquals("网络出错啦！", ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, detail.findViewById(R.id.yudingBtn).getVisibility());

			// A reply whose data is null must count as no trains rather than a network error; the
			// new date keeps any cached reply out of the way.
			HttpServer nothing = reply("{\"data\":null}");
			try {
				list("北京西", "武昌", "20270108");
				assertEquals("没有查询到火车！", ShadowToast.getTextOfLatestToast());
			} finally {
				nothing.stop(0);
			}
		} finally {
			// Restarting on the same port keeps the proxy setting valid for later tests.
			server.start();
		}
	}

	@Test
	public void trainNumberSearchRestoresAndOpensTheDetail() {
		Utils.saveStringKeyValue(RuntimeEnvironment.getApplication(), "checi", "K21");
		Activity tab2 = tab(1);
		assertEquals("K21", text(tab2, R.id.checiEditText));

		assertNull(search(tab2, R.id.checiEditText, ""));
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

		Intent detail = search(tab2, R.id.checiEditText, "T109");
		assertEquals(TrainDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T109", detail.getStringExtra("checi"));
		assertEquals(text(tab2, R.id.dateTextView), detail.getStringExtra("date"));
		assertEquals("T109", Utils.getSaveKeyValue(tab2, "checi"));
	}

	@Test
	public void trainDetailShowsTheStopsBooksAndGoesBack() throws Exception {
		TrainDetailActivity detail = detail("K21");
		assertEquals("K21", text(detail, R.id.titleTextView));
		assertEquals("北京西 15:40 长沙 11:48", text(detail, R.id.start) + " " + text(detail, R.id.starttime)
				+ " " + text(detail, R.id.end) + " " + text(detail, R.id.endtime));
		ListView stops = (ListView) detail.findViewById(R.id.listview);
		assertEquals(5, stops.getCount());
		// Each stop row gives the name, arrival time, departure time and the stop length with 分
		// after the minutes.
		assertEquals("石家庄|18:32|18:40|8分", texts(stops.getChildAt(1)));
		// Rows alternate between two background colours, beginning with the first colour.
		int[] colours = {0xffffffff, 0xfff3f3f3, 0xffffffff};
		for (int i = 0; i < 3; i++) {
			assertEquals(colours[i], ((ColorDrawable) stops.getChildAt(i).getBackground()).getColor());
		}
		assertBooks(detail);
		tap(detail, R.id.backBtn);
		assertTrue(detail.isFinishing());

		// A train number missing from the timetable gets an empty stop list and a toast.
		detail("X9");
		assertEquals("没有查询到车次信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyIsCachedAndAnEmptyOneIsNot() throws Exception {
		// The first search fetches and caches the reply; repeating the same route and date must
		// not reach the server, as the unchanged request count shows.
		list("北京", "上海", "20270106");
		int requests = server.requests();
		TrainListActivity again = list("北京", "上海", "20270106");
		assertEquals(requests, server.requests());
		assertEquals("T109|特快|北京|上海|19:33|10:44|179元  硬座|余票120张",
				texts(((ExpandableListView) again.findViewById(R.id.expandableListView)).getChildAt(0)));

		server.stop();
		// An empty 200 body must reach loadSuccess as null and must leave nothing in the cache for
		// that address.
		HttpServer empty = reply("");
		try {
			String[] reply = {"unset"};
			ZhanzhanDataHandler.getInstance().publishTask(RuntimeEnvironment.getApplication(), "北京", "上海", "20270107", new IDataHandler() {
				public void loadSuccess(Object content) {
					reply[0] = (String) content;
				}

				public void loadFail(Object errMsg) {
				}
			});
			await(() -> !"unset".equals(reply[0]));
			assertNull(reply[0]);
			// The cache key is the full request address, including the query the handler builds.
			assertNull(ConfigCache.getUrlCache("http://m.tieyou.com/jy/index.php?param=dataApi/zhanzhanYuding.html&from=%E5%8C%97%E4%BA%AC&to=%E4%B8%8A%E6%B5%B7&date=20270107", RuntimeEnvironment.getApplication()));
		} finally {
			empty.stop(0);
			server.start();
		}
	}

	@Test
	public void aReusedTrainRowOfATrainWithoutSeatsShowsNoSeat() {
		// The second train has no seats, so when the adapter reuses the first train's view, that
		// row must not keep the first train's seat texts.
		ArrayList<TrainData_new> trains = new Gson().fromJson("[{\"train_number\":\"G1\",\"seats\":[{\"seat_name\":\"二等座\",\"seat_price\":\"553\",\"seat_yupiao\":\"96\"}]},"
				+ "{\"train_number\":\"X9\",\"seats\":[]}]", new TypeToken<ArrayList<TrainData_new>>() {}.getType());
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		MyExpandableListViewAdapter groups = new MyExpandableListViewAdapter(parent.getContext());
		groups.setData(trains);
		// Passing the first row's view as convertView makes the adapter reuse it for row 1.
		assertEquals("X9|行包专列||||||", texts(groups.getGroupView(1, false, groups.getGroupView(0, false, null, parent), parent)));
		TrainDataAdapter flat = new TrainDataAdapter(parent.getContext());
		flat.setData(trains);
		assertEquals("X9|行包专列||||||", texts(flat.getView(1, flat.getView(0, null, parent), parent)));
	}

	/** Answers every request on the replacement's port with body, while the replacement is stopped. */
	private HttpServer reply(String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Binding the same port works only while the server is stopped, and it keeps the proxy
		// pointing at this handler.
		HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", server.port()), 0);
		fixed.createContext("/", exchange -> {
			// HttpServer treats a length of -1 as no body, while 0 would mean chunked output.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		fixed.start();
		return fixed;
	}

	/** Types value into the tab's field, taps search and gives the activity that it started, or null. */
	private static Intent search(Activity tab, int field, String value) {
		((EditText) tab.findViewById(field)).setText(value);
		tap(tab, R.id.searchBtn);
		return started();
	}

	private static TrainListActivity list(String start, String end, String date) throws Exception {
		Intent intent = new Intent().putExtra("start", start).putExtra("end", end).putExtra("date", date);
		TrainListActivity list = open(TrainListActivity.class, intent);
		// The booking button becomes visible when the list load ends, whether it succeeded or
		// failed.
		await(() -> list.findViewById(R.id.yudingBtn).getVisibility() == View.VISIBLE);
		layout();
		return list;
	}

	private static TrainDetailActivity detail(String checi) throws Exception {
		TrainDetailActivity detail = open(TrainDetailActivity.class, new Intent().putExtra("checi", checi).putExtra("date", "20270105"));
		// The progress view stops being visible once the detail load has ended.
		await(() -> detail.findViewById(R.id.load_progress).getVisibility() != View.VISIBLE);
		layout();
		return detail;
	}

	private static void layout() {
		// Runs every task posted to the main looper, such as adapter and toast updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Both the list screen and the detail screen book through the same web page and address.
	 */
	private static void assertBooks(Activity screen) {
		tap(screen, R.id.yudingBtn);
		Intent order = started();
		assertEquals(WebviewActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(TRAIN_URL, order.getStringExtra("path"));
		assertEquals("火车预定", order.getStringExtra("title"));
	}
}
