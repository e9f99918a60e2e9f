/*
 * Collects a departure and an arrival station plus a travel date, then opens TrainListActivity
 * with them as the extras "start", "end" and "date". initViews wires the two buttons and the date
 * row to onClick. It seeds the date from Utils.getTomorrowDate and refills both fields with the
 * values last stored under "start" and "end". onClick reads both fields first, then searches,
 * swaps them, or opens a date picker whose callback overwrites mDate.
 */
package com.pelmebex.traintime;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.traintime.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tab1Activity extends BaseActivity implements View.OnClickListener {
	
	private EditText mStartEditText;
	private EditText mEndEditText;
	private Button mSearchBtn;
	private Button mTranslateBtn;
	private LinearLayout mChooseDateLayout;
	/**
	 * Date sent with each search; it starts as Utils.getTomorrowDate() and is replaced by the
	 * yyyyMMdd text of any date picked in the dialog.
	 */
	private String mDate;
	private TextView mDateTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab1);
		// Must follow setContentView, because initViews looks up its views in the tab1 layout.
		initViews();
		
		initAd();
	}
	
	private void initViews() {
		mStartEditText = (EditText) findViewById(R.id.startEditText);
		mEndEditText = (EditText) findViewById(R.id.endEditText);
		
		mSearchBtn = (Button) findViewById(R.id.searchBtn);
		mTranslateBtn = (Button) findViewById(R.id.translateBtn);
		mSearchBtn.setOnClickListener(this);
		mTranslateBtn.setOnClickListener(this);
		
		mChooseDateLayout = (LinearLayout) findViewById(R.id.chooseDateLayout);
		mDateTextView = (TextView) findViewById(R.id.dateTextView);
		mChooseDateLayout.setOnClickListener(this);
		mDate = Utils.getTomorrowDate();
		mDateTextView.setText(mDate);
		
		// Restores the stations stored by the last accepted search, so the form reopens already
		// filled in.
		String start = Utils.getSaveKeyValue(this, "start");
		String end = Utils.getSaveKeyValue(this, "end");
		
		mStartEditText.setText(start);
		mEndEditText.setText(end);
	}

	@Override
	public void onClick(View v) {
		// Both texts are read before the switch, so the swap case can give each field the other's
		// old value.
		String start = mStartEditText.getText().toString();
		String end = mEndEditText.getText().toString();
		
		switch (v.getId()) {
		case R.id.searchBtn:
			if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
				
				// Stations are stored only when both are non-empty, so a rejected search never
				// overwrites the saved pair.
				Utils.saveStringKeyValue(this, "start", start);
				Utils.saveStringKeyValue(this, "end", end);
				
				Intent intent = new Intent(this, TrainListActivity.class);
				intent.putExtra("start", start);
				intent.putExtra("date", mDate);
				intent.putExtra("end", end);
				
				startActivity(intent);
			}else {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.translateBtn:
			mStartEditText.setText(end);
			mEndEditText.setText(start);
			break;
		case R.id.chooseDateLayout:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year, int month,
						int dayOfMonth) {
					Calendar calendar = Calendar.getInstance();
					// DatePicker and Calendar both count months from zero, so month passes through
					// unchanged; month 0 and day 5 give "0105" as the last four digits.
					calendar.set(year, month, dayOfMonth);
					Date date = calendar.getTime();
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
					mDate = sdf.format(date);
					
					mDateTextView.setText(mDate);
				}
			};
			
			// The picker opens on the current year and month, with the day of month set one past
			// today.
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) + 1);
			
			dialog.show();
			break;
		default:
			break;
		}
	}
}
