/*
 * Drives a two-level list of trains. Each group row is one TrainData_new from the list given to
 * setData, and its children are that train's seat classes from getArrayListSeats. The list asks
 * getGroupCount and getChildrenCount for sizes, then calls getGroupView and getChildView to build
 * or recycle row views. Each row view keeps its looked-up TextViews in a holder stored as the
 * view's tag. Group rows use the train_data layout and get a type label from the first letter of
 * the train number, while child rows use seat_item.
 */
package com.pelmebex.traintime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelmebex.traintime.R;
import com.pelmebex.traintime.domain.Seats;
import com.pelmebex.traintime.domain.TrainData_new;

import java.util.ArrayList;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Built once in the constructor and used for every row inflation.
	 */
	private LayoutInflater mInflater;
	/**
	 * Null until setData is called, so setData must come before the list asks for counts, because
	 * getGroupCount and getChildrenCount dereference it. It is stored by reference, not copied.
	 */
	private ArrayList<TrainData_new> mGroupArray;

	/**
	 * Only swaps the reference and does not notify observers, so an attached list shows the new
	 * data only after it is told to redraw.
	 */
	public void setData(ArrayList<TrainData_new> trainList) {
		mGroupArray = trainList;
	}

	public MyExpandableListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions from getGroupId and getChildId, so they change when the data
		// changes, and children of different groups share ids. Returning false tells the list not
		// to rely on them.
		return false;
	}

	// 子项是否可选中，如果要设置子项的点击事件，需要返回true
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the group row's TextViews so a recycled row skips the findViewById lookups.
	 */
	class GroupViewHolder {
		TextView trainOpp, train_typename, start_staion, end_station,
				leave_time, arrived_time, priceNameTextView, yupiaoTextView;
	}

	class ChildViewHolder {

		TextView seatName;
		TextView seat_price;
		TextView seat_number;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// 得到子item的某个组
		return mGroupArray.get(groupPosition).getArrayListSeats()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// 子item的id
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 得到子item需要关联的布局
		ChildViewHolder holder;
		// A null convertView means there is no row to recycle, so seat_item is inflated, its three
		// TextViews are looked up once and the holder is kept in the tag. Otherwise the tag must
		// hold a ChildViewHolder, which holds as long as child views come only from this method.
		if (convertView == null) {

			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.seat_item, null);

			holder.seatName = (TextView) convertView.findViewById(R.id.seat_name);
			holder.seat_price = (TextView) convertView
					.findViewById(R.id.seat_price);
			holder.seat_number = (TextView) convertView
					.findViewById(R.id.seat_number);

			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		Seats data = mGroupArray.get(groupPosition).getArrayListSeats()
				.get(childPosition);
		// Concatenation turns a null name into "null". Price and count get unit suffixes, so price
		// 100 and 5 tickets show "100元" and "5张".
		holder.seatName.setText(data.getSeat_name() + "");
		holder.seat_price.setText(data.getSeat_price() + "元");
		holder.seat_number.setText(data.getSeat_yupiao() + "张");

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 子item的个数

		return mGroupArray.get(groupPosition).getArrayListSeats().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// 获取父item的某个组
		return mGroupArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// 获取父item的个数
		return mGroupArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// 获取父item的id
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 得到父item需要关联的布局
		GroupViewHolder holder;
		// Same recycle-or-inflate split as getChildView, with the holder keeping eight TextViews.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.train_data, null);
			holder = new GroupViewHolder();
			holder.trainOpp = (TextView) convertView
					.findViewById(R.id.trainOpp);
			holder.train_typename = (TextView) convertView
					.findViewById(R.id.train_typename);
			holder.start_staion = (TextView) convertView
					.findViewById(R.id.start_staion);
			holder.end_station = (TextView) convertView
					.findViewById(R.id.end_station);
			holder.leave_time = (TextView) convertView
					.findViewById(R.id.leave_time);
			holder.arrived_time = (TextView) convertView
					.findViewById(R.id.arrived_time);
			holder.priceNameTextView = (TextView) convertView
					.findViewById(R.id.price_nameTextView);
			holder.yupiaoTextView = (TextView) convertView
					.findViewById(R.id.yupiaoTextView);
			convertView.setTag(holder);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each call, including the cleared seat fields, because a
		// recycled row still shows the previous train's text.
		TrainData_new data = mGroupArray.get(groupPosition);
		holder.trainOpp.setText(data.getTrain_number());
		holder.train_typename.setText(getTypeName(data.getTrain_number()));
		holder.start_staion.setText(data.getFrom_station());
		holder.end_station.setText(data.getTo_station());
		holder.leave_time.setText(data.getFrom_time());
		holder.arrived_time.setText(data.getTo_time());
		ArrayList<Seats> seats = data.getArrayListSeats();
		// The group row sums up only the first seat class, e.g. price 100 and name X give "100元
		// X"; a train with no seats shows none.
		if (seats.size() > 0) {
			Seats seat = seats.get(0);
			holder.priceNameTextView.setText(seat.getSeat_price() + "元  "
					+ seat.getSeat_name());
			holder.yupiaoTextView.setText("余票" + seat.getSeat_yupiao() + "张");
		} else {
			holder.priceNameTextView.setText("");
			holder.yupiaoTextView.setText("");
		}

		return convertView;
	}

	/**
	 * Picks a type label from the first letter of the train number. "G123" matches the last test,
	 * while "C101" or "1234" match none and get an empty label, as does a null or empty number,
	 * since TextUtils.isEmpty covers both. Each test checks a distinct single letter, so their
	 * order does not change the result.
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

}
