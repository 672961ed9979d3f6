/*
 * Carries one item as a mix of int fields (spbh, dmbh_hyjb, jf2, jf, axd) and String fields (spmc,
 * bz, gmsl), each with a plain getter and setter. An int field that was never set reads 0, so a 0
 * cannot be told apart from an absent value.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

// 会员登录时同步返回的商品特惠 套餐参数对象
public class HyDlspTcBean implements Serializable {
	private int spbh;
	private String  spmc;
	private int  dmbh_hyjb;
	private String   bz;
	/**
	 * gmsl is a String while the other count-like fields are int, so callers parse it before doing
	 * arithmetic.
	 */
	private String   gmsl;
	private int    jf2;
	private int jf;
	/**
	 * axd is an int here, while Gpgl and Hyxx keep axd as a String, so moving the value between
	 * them needs a conversion.
	 */
	private int axd;

	public int getSpbh() {
		return spbh;
	}

	public void setSpbh(int spbh) {
		this.spbh = spbh;
	}

	public String getSpmc() {
		return spmc;
	}

	public void setSpmc(String spmc) {
		this.spmc = spmc;
	}

	public int getDmbh_hyjb() {
		return dmbh_hyjb;
	}

	public void setDmbh_hyjb(int dmbh_hyjb) {
		this.dmbh_hyjb = dmbh_hyjb;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getGmsl() {
		return gmsl;
	}

	public void setGmsl(String gmsl) {
		this.gmsl = gmsl;
	}

	public int getJf2() {
		return jf2;
	}

	public void setJf2(int jf2) {
		this.jf2 = jf2;
	}

	public int getJf() {
		return jf;
	}

	public void setJf(int jf) {
		this.jf = jf;
	}

	public int getAxd() {
		return axd;
	}

	public void setAxd(int axd) {
		this.axd = axd;
	}

}
