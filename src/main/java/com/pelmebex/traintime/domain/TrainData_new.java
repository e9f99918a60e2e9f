/*
 * Plain data holder for one train in a timetable result: number, stations, times and a list of
 * seats, all stored as given through getters and setters with no checks or conversion.
 */
package com.pelmebex.traintime.domain;

import java.util.ArrayList;

//车次按照新接口封装类
public class TrainData_new {
	private String train_number; //车次
	private String from_station; //始发站名称
	private String to_station; //终点站名称
	private String from_time; //出发时间
	private String to_time; //到达时间
	private String from_station_type; //始发站车站类型
	private String to_station_type; // 终点站类型
	/**
	 * Kept as a String like the other fields, so callers must parse it before any numeric use.
	 */
	private String day_diff; // 到达天数差
	private String use_time; //行车时间
	private String sale_time;
	private String control_day;
	/**
	 * Starts as an empty list rather than null, so a fresh object returns an empty list from
	 * getArrayListSeats; setArrayListSeats(null) would change that.
	 */
	private ArrayList<Seats> seats = new ArrayList<Seats>(); //座位类，座位名称 x,x是余票情况
	/**
	 * Returns the internal list itself, so adding to the result changes this object.
	 */
	public ArrayList<Seats> getArrayListSeats() {
		return seats;
	}
	/**
	 * Stores the given list reference rather than copying it; the caller and this object then
	 * share it.
	 */
	public void setArrayListSeats(ArrayList<Seats> arrayList) {
		this.seats = arrayList;
	}	
	public String getTrain_number() {
		return train_number;
	}
	public void setTrain_number(String train_number) {
		this.train_number = train_number;
	}
	public String getFrom_station() {
		return from_station;
	}
	public void setFrom_station(String from_station) {
		this.from_station = from_station;
	}
	public String getTo_station() {
		return to_station;
	}
	public void setTo_station(String to_station) {
		this.to_station = to_station;
	}

	
	public String getFrom_time() {
		return from_time;
	}
	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}
	public String getTo_time() {
		return to_time;
	}
	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}
	
	
	public String getFrom_station_type() {
		return from_station_type;
	}
	public void setFrom_station_type(String from_station_type) {
		this.from_station_type = from_station_type;
	}
	public String getTo_station_type() {
		return to_station_type;
	}
	public void setTo_station_type(String to_station_type) {
		this.to_station_type = to_station_type;
	}
	public String getDay_diff() {
		return day_diff;
	}
	public void setDay_diff(String day_diff) {
		this.day_diff = day_diff;
	}
	public String getUse_time() {
		return use_time;
	}
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
	public String getSale_time() {
		return sale_time;
	}
	public void setSale_time(String sale_time) {
		this.sale_time = sale_time;
	}
	public String getControl_day() {
		return control_day;
	}
	public void setControl_day(String control_day) {
		this.control_day = control_day;
	}

	/**
	 * Seats are printed through ArrayList.toString, which calls each element's toString; the label
	 * reads arrayListSeats although the field is seats.
	 */
	@Override
	public String toString() {
		return "TrainData_new [train_number=" + train_number
				+ ", from_station=" + from_station + ", to_station="
				+ to_station + ", from_time=" + from_time + ", to_time="
				+ to_time + ", from_station_type=" + from_station_type
				+ ", to_station_type=" + to_station_type + ", day_diff="
				+ day_diff + ", use_time=" + use_time + ", sale_time="
				+ sale_time + ", control_day=" + control_day
				+ ", arrayListSeats=" + seats + "]";
	}

}
