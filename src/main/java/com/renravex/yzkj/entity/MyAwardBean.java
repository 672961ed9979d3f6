/*
 * Holds four values, Axd, dm, jx and jf, with plain accessors and no checks. jf is an int that
 * reads 0 until set.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

public class MyAwardBean implements Serializable {
	/**
	 * The field name starts with a capital letter, so the setter assigns it without this; its
	 * parameter axd differs only in case.
	 */
	private String Axd;		//用户A序号
	private String dm;		//奖项代码
	private String jx;		//奖项
	private int jf;			//积分
	public String getAxd() {
		return Axd;
	}
	public void setAxd(String axd) {
		Axd = axd;
	}
	public String getDm() {
		return dm;
	}
	public void setDm(String dm) {
		this.dm = dm;
	}
	public String getJx() {
		return jx;
	}
	public void setJx(String jx) {
		this.jx = jx;
	}
	public int getJf() {
		return jf;
	}
	public void setJf(int jf) {
		this.jf = jf;
	}
	
}
