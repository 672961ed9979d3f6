/*
 * A Serializable row of the current team ranking: name, employee number, rank stored as a String,
 * and a status code with its name.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**当前团队排名
 */
public class Dqtd implements Serializable{

	private String name;// 姓名
	private String ygbh;// 员工编号
	private String pxh;// 排名
	/**
	 * This is an int here, whereas SignStatus.ReturnStatusBean holds the same-named code as a
	 * String.
	 */
	private int ztdm;// 状态代码
	private String ztmc;// 状态名称

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getYgbh() {
		return ygbh;
	}
	public void setYgbh(String ygbh) {
		this.ygbh = ygbh;
	}
	public String getPxh() {
		return pxh;
	}
	public void setPxh(String pxh) {
		this.pxh = pxh;
	}
	public int getZtdm() {
		return ztdm;
	}
	public void setZtdm(int ztdm) {
		this.ztdm = ztdm;
	}
	public String getZtmc() {
		return ztmc;
	}
	public void setZtmc(String ztmc) {
		this.ztmc = ztmc;
	}
}
