/*
 * Feeds a flat list with one row per train from the list given to setData, built on the train_data
 * layout. getView inflates a row once and caches its TextViews in a Holder set as the view's tag.
 * On recycled rows it reads the Holder back and rebinds the train number, type label, stations,
 * times and first seat class.
 */
package com.pelmebex.traintime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.traintime.R;
import com.pelmebex.traintime.domain.Seats;
import com.pelmebex.traintime.domain.TrainData_new;

import java.util.ArrayList;

public class TrainDataAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Starts empty so getCount returns 0 before any setData. setData replaces it by reference, and
	 * a null argument would make getCount throw.
	 */
	private ArrayList<TrainData_new> mTrainDataList = new ArrayList<TrainData_new>();

	public TrainDataAdapter(Context c) {
		mLayoutInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return mTrainDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTrainDataList.get(position);
	}

	/**
	 * Only swaps the list and does not notify observers.
	 */
	public void setData(ArrayList<TrainData_new> glist) {
		this.mTrainDataList = glist;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		// The tag of a recycled view must be a Holder, which holds as long as row views come only
		// from this method.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.train_data, null);
			h = new Holder();
			h.trainOpp = (TextView) convertView.findViewById(R.id.trainOpp);
			h.train_typename = (TextView) convertView
					.findViewById(R.id.train_typename);
			h.start_staion = (TextView) convertView
					.findViewById(R.id.start_staion);
			h.end_station = (TextView) convertView
					.findViewById(R.id.end_station);
			h.leave_time = (TextView) convertView.findViewById(R.id.leave_time);
			h.arrived_time = (TextView) convertView
					.findViewById(R.id.arrived_time);
			h.priceNameTextView = (TextView) convertView
					.findViewById(R.id.price_nameTextView);
			h.yupiaoTextView = (TextView) convertView
					.findViewById(R.id.yupiaoTextView);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		// Each field is set on every call, because recycled rows keep the text of the train shown
		// before.
		TrainData_new data = mTrainDataList.get(position);
		h.trainOpp.setText(data.getTrain_number());
		h.train_typename.setText(getTypeName(data.getTrain_number()));
		h.start_staion.setText(data.getFrom_station());
		h.end_station.setText(data.getTo_station());
		h.leave_time.setText(data.getFrom_time());
		h.arrived_time.setText(data.getTo_time());
		ArrayList<Seats> seats = data.getArrayListSeats();
		// Only the first seat class is shown; a train with no seats shows none.
		if (seats.size() > 0) {
			Seats seat = seats.get(0);
			h.priceNameTextView.setText(seat.getSeat_price() + "元  "
					+ seat.getSeat_name());
			h.yupiaoTextView.setText("余票" + seat.getSeat_yupiao() + "张");
		} else {
			h.priceNameTextView.setText("");
			h.yupiaoTextView.setText("");
		}
		return convertView;
	}

	/**
	 * Returns a label chosen by the number's first letter, so "D301" gets the first match. Null,
	 * empty or unmatched numbers such as "C101" get an empty label.
	 */
	private String getTypeName(String trainNumber) {
		if (TextUtils.isEmpty(trainNumber)) {
			return "";
		}
		if (trainNumber.startsWith("D")) {
			return "动车";
		}
		if (trainNumber.startsWith("Z")) {
			return "直达";
		}
		if (trainNumber.startsWith("T")) {
			return "特快";
		}
		if (trainNumber.startsWith("K")) {
			return "快速";
		}
		if (trainNumber.startsWith("N")) {
			return "管局内快速";
		}
		if (trainNumber.startsWith("L")) {
			return "跨局临客";
		}
		if (trainNumber.startsWith("A")) {
			return "管局内临客";
		}
		if (trainNumber.startsWith("Y")) {
			return "旅游列车";
		}
		if (trainNumber.startsWith("X")) {
			return "行包专列";
		}
		if (trainNumber.startsWith("G")) {
			return "高铁";
		}
		return "";
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class Holder {
		TextView trainOpp, train_typename, start_staion, end_station,
				leave_time, arrived_time, priceNameTextView, yupiaoTextView;
	}

}
