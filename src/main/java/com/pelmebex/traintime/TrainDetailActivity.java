/*
 * Shows the stops of one train. onCreate reads the "checi" and "date" extras, puts checi in the
 * title and asks CheciDataHandler to load that train. The callback parses the response into
 * Station_new objects with parseInfo and posts them through mHandler. The handler fills the start
 * and end labels from the first and last stations and binds the whole list to a
 * TrainDetailAdapter. A failure shows a network toast instead, and in both cases the progress bar
 * is hidden.
 */
package com.pelmebex.traintime;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.traintime.adapter.TrainDetailAdapter;
import com.pelmebex.traintime.datahandler.CheciDataHandler;
import com.pelmebex.traintime.datahandler.IDataHandler;
import com.pelmebex.traintime.domain.Station_new;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**车次详情页**/
public class TrainDetailActivity extends BaseActivity implements View.OnClickListener{
	private ListView mListView;
	private TextView mStartTextView;
	private TextView mEndTextView;
	
	private TextView mStartTimeTextView;
	private TextView mEndTimeTextView;
	/**
	 * Set by the load callback just before the message is sent. Nothing else in this class reads
	 * it.
	 */
	private ArrayList<Station_new> mStation_news;
	private String checi;
	private ProgressBar mProgressBar;
	private TextView mTitleTextView;
	private Button mBackBtn;
	private Button mYudingBtn;
	private String date ;
	
	/**
	 * Created on the main thread with the activity, so handleMessage runs there and can touch
	 * views. SUCCESS carries the parsed station list and FAIL means the load failed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mProgressBar.setVisibility(View.INVISIBLE);
				// parseInfo can hand back null when Gson reads a null or empty "stations" value.
				// In that case this block is skipped, and the screen only loses its progress bar.
				if(msg.obj != null){
					ArrayList<Station_new> stations = (ArrayList<Station_new>) msg.obj;
					// An empty list, which is also what parseInfo returns after a parse error,
					// only shows a toast. The labels, the list and yudingBtn are left as they
					// were.
					if(stations.size() == 0){
						Toast.makeText(TrainDetailActivity.this, "没有查询到车次信息", Toast.LENGTH_LONG).show();
					}
					else{
						mYudingBtn.setVisibility(View.VISIBLE);
						// Example: for stations A, B, C the header shows A with its start time and
						// C with its arrive time. B appears only in the list below.
						Station_new start_station = stations.get(0);
						mStartTextView.setText(start_station.getStation_name());
						mStartTimeTextView.setText(start_station.getStart_time());
						
						Station_new end_station = stations.get(stations.size()-1);
						mEndTextView.setText(end_station.getStation_name());
						mEndTimeTextView.setText(end_station.getArrive_time());
						
						TrainDetailAdapter adapter = new TrainDetailAdapter(TrainDetailActivity.this);
						adapter.setData(stations);
						mListView.setAdapter(adapter);
					}
				}
				break;
			case FAIL:
				mYudingBtn.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(TrainDetailActivity.this, "网络出错啦！", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_detail);
		mStartTextView = (TextView)findViewById(R.id.start);
		mEndTextView = (TextView)findViewById(R.id.end);
		
		mListView = (ListView) findViewById(R.id.listview);
		
		mStartTimeTextView = (TextView)findViewById(R.id.starttime);
		mEndTimeTextView = (TextView)findViewById(R.id.endtime);
		
		mProgressBar = (ProgressBar) findViewById(R.id.load_progress);
		mTitleTextView = (TextView) findViewById(R.id.titleTextView);
		mBackBtn = (Button) findViewById(R.id.backBtn);
		mBackBtn.setOnClickListener(this);
		
		mYudingBtn =(Button) findViewById(R.id.yudingBtn);
		mYudingBtn.setOnClickListener(this);
		
		checi = getIntent().getStringExtra("checi");
		date = getIntent().getStringExtra("date");
		
		mTitleTextView.setText(checi);
		
		// Views are looked up before the request because the handler writes to them when the
		// result arrives.
		requestData(checi);
	}
	
	private void requestData(String checi){
		CheciDataHandler.getInstance().publishTask(this,checi,date, new IDataHandler() {
			
			@Override
			public void loadSuccess(Object data) {
				// data is cast to String, so the data handler must deliver the raw response text.
				// Parsing happens here, and only the finished list goes to mHandler.
				mStation_news = parseInfo((String) data);
				
				Message msg = Message.obtain();
				msg.what = SUCCESS;
				msg.obj = mStation_news;
				
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void loadFail(Object data) {
				Message msg = Message.obtain();
				msg.what = FAIL;
				msg.obj = data;
				
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 使用GSON解析JSON数据
	 */
	private ArrayList<Station_new> parseInfo(String str){
		ArrayList<Station_new> list = new ArrayList<Station_new>();
		
		try {
			// Expects text like {"data": ...} where data holds an object with a "stations" array.
			// getString returns a nested object as JSON text, which the next step parses again.
			JSONObject jsonObject = new JSONObject(str);
			String result = jsonObject.getString("data");
			
			JSONObject trainInfo = new JSONObject(result);
			String strTrainInfo = trainInfo.getString("stations");
			
			Gson gsonList = new Gson();
			Type type = new TypeToken<ArrayList<Station_new>>(){}.getType();
			
			// Any exception above skips this assignment, so the empty list created at the top is
			// returned.
			list = gsonList.fromJson(strTrainInfo,type);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.yudingBtn:
			toTrainOrder();
			break;
		}
		
	}
}
