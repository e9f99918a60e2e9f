/*
 * Takes the text of the checi field and a travel date, then opens TrainDetailActivity with them as
 * the extras "checi" and "date". initViews wires the search button and the date row to onClick. It
 * seeds the date from Utils.getTomorrowDate and refills the field with the value last stored under
 * "checi". An empty field only shows a short toast, while a date picked in the dialog replaces
 * mDate and its label.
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

public class Tab2Activity extends BaseActivity implements View.OnClickListener {
	
	private EditText mCheciEditText;
	private Button mSearchBtn;
	private LinearLayout mChooseDateLayout;
	private TextView mDateTextView;
	/**
	 * Date sent with each search; it starts as Utils.getTomorrowDate() and becomes the yyyyMMdd
	 * text of any date picked later.
	 */
	private String mDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tab2);
		// Must follow setContentView, because initViews finds its views in the tab2 layout.
		initViews();
		
		initAd();
	}

	private void initViews() {
		mCheciEditText = (EditText) findViewById(R.id.checiEditText);
		mSearchBtn = (Button) findViewById(R.id.searchBtn);
		mSearchBtn.setOnClickListener(this);
		
		mChooseDateLayout = (LinearLayout) findViewById(R.id.chooseDateLayout);
		mDateTextView = (TextView) findViewById(R.id.dateTextView);
		mChooseDateLayout.setOnClickListener(this);
		mDate = Utils.getTomorrowDate();
		mDateTextView.setText(mDate);
		
		String checi = Utils.getSaveKeyValue(this, "checi");
		mCheciEditText.setText(checi);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			// An empty field stops the search here, so nothing is stored and no screen is opened.
			String checi = mCheciEditText.getText().toString();
			if(TextUtils.isEmpty(checi)) {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			}else {
				
				// Stored before launching, so initViews refills the field the next time this
				// screen is created.
				Utils.saveStringKeyValue(this, "checi", checi);
				
				Intent intent = new Intent(this, TrainDetailActivity.class);
				intent.putExtra("checi", checi);
				intent.putExtra("date", mDate);
				
				startActivity(intent);
			}
			break;
		case R.id.chooseDateLayout:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year, int month,
						int dayOfMonth) {
					Calendar calendar = Calendar.getInstance();
					// Both DatePicker and Calendar count months from zero, so month 11 formats as
					// "12".
					calendar.set(year, month, dayOfMonth);
					Date date = calendar.getTime();
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
					mDate = sdf.format(date);
					
					mDateTextView.setText(mDate);
				}
			};
			
			// The dialog starts on the current year and month, with the day set one past today.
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
