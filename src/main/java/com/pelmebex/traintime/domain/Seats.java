/*
 * One seat class of a train: its name, price and tickets left, all kept as text and filled by
 * field name from the JSON reply, since the class has no setters.
 */
package com.pelmebex.traintime.domain;

//座位类
public class Seats {
	private String seat_name; //座位名称
	private String seat_price; //票价
	private String seat_yupiao; //余票

	public String getSeat_name() {
		return seat_name;
	}
	public String getSeat_price() {
		return seat_price;
	}
	public String getSeat_yupiao() {
		return seat_yupiao;
	}

	@Override
	public String toString() {
		return "Seats [seat_name=" + seat_name + ", seat_price=" + seat_price
				+ ", seat_yupiao=" + seat_yupiao + "]";
	}
}
