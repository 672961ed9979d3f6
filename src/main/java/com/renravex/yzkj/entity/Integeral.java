/*
 * A Serializable points record whose amount, name, creation time and source are all Strings, so
 * any numeric or date parsing is left to the reader.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**积分记录
 */
public class Integeral implements Serializable{

	private String jf;// 积分
	private String name;// 姓名
	private String time;// 创建时间
	private String way;// 积分来源

	public String getJf() {
		return jf;
	}
	public void setJf(String jf) {
		this.jf = jf;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getWay() {
		return way;
	}
	public void setWay(String way) {
		this.way = way;
	}
}
