/*
 * Lists the trains between two stations. onCreate reads the "start", "end" and "date" extras,
 * titles the screen "start-end" and asks ZhanzhanDataHandler for matching trains. The response is
 * parsed into TrainData_new objects and posted to mHandler, which keeps them in mList and binds
 * them to an expandable list adapter. Tapping a train opens TrainDetailActivity with that train's
 * number and the same date. The yudingBtn button calls toTrainOrder.
 */
package com.pelmebex.traintime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.traintime.adapter.MyExpandableListViewAdapter;
import com.pelmebex.traintime.datahandler.IDataHandler;
import com.pelmebex.traintime.datahandler.ZhanzhanDataHandler;
import com.pelmebex.traintime.domain.TrainData_new;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**车次列表**/
public class TrainListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ExpandableListView mExpandableListView;
	
	private String mStart;
	private String mEnd;
	private String mDate;
	/**
	 * Filled only by the SUCCESS message. onItemClick reads it to turn a tapped position into a
	 * train, so taps before the load finishes do nothing.
	 */
	private ArrayList<TrainData_new> mList;
	private ProgressBar mProgressBar;
	private TextView mTitleTextView;
	private Button mBackBtn;
	private Button mYudingBtn;
	
	/**
	 * Handler on the main thread: SUCCESS brings the train list from loadSuccess, and FAIL brings
	 * a load failure.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mProgressBar.setVisibility(View.INVISIBLE);
				mYudingBtn.setVisibility(View.VISIBLE);
				// The only sender of SUCCESS passes the result of parseTrainDataList, which is
				// never null, so size() can always be called here.
				mList= (ArrayList<TrainData_new>) msg.obj;
				if(mList.size() == 0){
					Toast.makeText(TrainListActivity.this, "没有查询到火车！", Toast.LENGTH_LONG).show();					
				}
				// The adapter is bound even when the list is empty, right after the toast.
				MyExpandableListViewAdapter adapter = new MyExpandableListViewAdapter(TrainListActivity.this);
				adapter.setData(mList);
				
				mExpandableListView.setAdapter(adapter);
				break;
			case FAIL:
				Toast.makeText(TrainListActivity.this, "网络出错啦！", Toast.LENGTH_LONG).show();
				mProgressBar.setVisibility(View.INVISIBLE);
				mYudingBtn.setVisibility(View.VISIBLE);
				break;
			}
		};
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_list);
		
		mStart = getIntent().getStringExtra("start");
		mEnd = getIntent().getStringExtra("end");
		mDate = getIntent().getStringExtra("date");
		
		mProgressBar = (ProgressBar) findViewById(R.id.load_progress);
		
		mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		mExpandableListView.setOnItemClickListener(this);
		// ExpandableListView hands taps to child listeners only: a seat row opens its train.
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// groupPosition is passed as the position, so every child row opens its group's
				// train. For group 2, child 0, mList.get(2) is opened. Returning true marks the
				// click as handled.
				onItemClick(parent, v, groupPosition, id);
				return true;
			}
		});
		
		mYudingBtn = (Button) findViewById(R.id.yudingBtn);
		mYudingBtn.setOnClickListener(this);
		
		mTitleTextView = (TextView) findViewById(R.id.titleTextView);
		mTitleTextView.setText(mStart+"-"+mEnd);
		
		mBackBtn = (Button) findViewById(R.id.backBtn);
		mBackBtn.setOnClickListener(this);
		// mDate has to be read before this call, because requestData passes it to the query.
		requestData(mStart,mEnd);
	}
	

	private void requestData(String start,String end){
		ZhanzhanDataHandler.getInstance().publishTask(this, start, end, mDate, new IDataHandler() {
			
			@Override
			public void loadSuccess(Object data) {
				// The parse runs inside the callback, and only the finished list goes to mHandler,
				// so views change only in handleMessage.
				ArrayList<TrainData_new> trainList = parseTrainDataList((String) data);
				
				Message msg = Message.obtain();
				msg.what = SUCCESS;
				msg.obj = trainList;
				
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
	private ArrayList<TrainData_new> parseTrainDataList(String str){
		ArrayList<TrainData_new> list = new ArrayList<TrainData_new>();
		try {
			JSONObject jsonObject = new JSONObject(str);
			// Unlike TrainDetailActivity, "data" here is the array itself. getString returns it as
			// JSON text, and that text is handed to Gson.
			String result = jsonObject.getString("data");
						
			Gson gsonList = new Gson();
			Type type = new TypeToken<ArrayList<TrainData_new>>(){}.getType();
			
			// list is only replaced after fromJson succeeds; on an exception, or a null or empty
			// "data" that fromJson reads as null, an empty list is returned.
			list = gsonList.fromJson(result, type);
			if(list == null) list = new ArrayList<TrainData_new>();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returns early when nothing has loaded yet or the result was empty.
		if(mList == null || mList.size() == 0) return;
		TrainData_new train_data = mList.get(position);
		
		Intent intent = new Intent(TrainListActivity.this, TrainDetailActivity.class);
		// The train number becomes the "checi" extra that TrainDetailActivity loads. The date is
		// passed on unchanged.
		intent.putExtra("checi", train_data.getTrain_number());
		intent.putExtra("date", mDate);
		startActivity(intent);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// Closes this screen and returns to whatever started it.
			finish();
			break;
		case R.id.yudingBtn:
			toTrainOrder();
			break;

		}
		
	}

}
