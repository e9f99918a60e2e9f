/*
 * One stop on a train's route: station name, arrival time, departure time and minutes stopped, all
 * as text and filled by field name from the JSON reply.
 */
package com.pelmebex.traintime.domain;

//车次经停站，按照新接口封装类
public class Station_new {
	private String station_name; //站名
	private String arrive_time; //到达时间
	private String start_time; //出发时间
	private String stop_time; //停留分钟

	public String getStation_name() {
		return station_name;
	}
	public String getArrive_time() {
		return arrive_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getStop_time() {
		return stop_time;
	}
}
