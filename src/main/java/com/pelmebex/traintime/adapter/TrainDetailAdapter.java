/*
 * Lists the stops of one train, one row per Station_new given to setData, on the train_item
 * layout. Each row caches its views in a Holder tag, and rows alternate background colors.
 */
package com.pelmebex.traintime.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.traintime.R;
import com.pelmebex.traintime.domain.Station_new;

import java.util.ArrayList;

public class TrainDetailAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Starts empty, so the list shows no rows before setData. Passing null to setData would make
	 * getCount throw.
	 */
	private ArrayList<Station_new> mStationList = new ArrayList<Station_new>();
	
	public TrainDetailAdapter(Context c) {
		this.mLayoutInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return this.mStationList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mStationList.get(position);
	}
	
	public void setData(ArrayList<Station_new> glist) {
		this.mStationList = glist;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.train_item, null);
			h = new Holder();
			h.station_name = (TextView) convertView
					.findViewById(R.id.station_name);
			h.leave_time = (TextView) convertView.findViewById(R.id.leave_time);
			h.arrived_time = (TextView) convertView
					.findViewById(R.id.arrived_time);
			h.mileage = (TextView) convertView.findViewById(R.id.mileage);
			h.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.itemLayout);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		Station_new data = mStationList.get(position);
		h.station_name.setText(data.getStation_name());
		h.leave_time.setText(data.getStart_time());
		h.arrived_time.setText(data.getArrive_time());
		// Stop time is shown with a unit suffix, so 3 gives "3分".
		h.mileage.setText(data.getStop_time()+"分");
		// Even positions get white and odd ones light grey, so rows 0, 1 and 2 read white, grey,
		// white. Both branches set a color because a recycled row keeps its old background.
		if(position % 2 ==0){
			h.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		}else{
			h.itemLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));
		}
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class Holder {
		TextView station_name, leave_time, arrived_time, mileage;
		LinearLayout itemLayout;
	}

}
