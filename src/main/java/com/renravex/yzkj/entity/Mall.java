package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * Holds one item's details as String fields plus two int fields, zje and sl, and a boolean
 * isCheck, each with a plain accessor. Nothing here computes one field from another: zje is not
 * derived from sl and jg. Whatever each setter receives is returned unchanged. The class is
 * Serializable without a serialVersionUID.
 */
public class Mall implements Serializable{
	private String spmc;
	private String sppp;
	/**
	 * jg is text while zje and sl are int, so multiplying a price by a count needs jg parsed
	 * first, for example "12" times sl 3 gives 36.
	 */
	private String jg;
	private String sppl;
	private String spdw;
	private String spbh;
	private String spgg;
	private String fj;
	private String spms;
	/**
	 * Both ints read 0 until set; since zje is never recalculated, a caller that changes sl must
	 * also set zje itself.
	 */
	private int zje;
	private int sl;
	/**
	 * With the accessors isCheck() and setCheck(boolean), bean tools see this as a property named
	 * check. The flag starts false.
	 */
	private boolean isCheck; 

	public String getSpmc() {
		return spmc;
	}
	public void setSpmc(String spmc) {
		this.spmc = spmc;
	}
	public String getSppp() {
		return sppp;
	}
	public void setSppp(String sppp) {
		this.sppp = sppp;
	}
	public String getJg() {
		return jg;
	}
	public void setJg(String jg) {
		this.jg = jg;
	}
	public String getSppl() {
		return sppl;
	}
	public void setSppl(String sppl) {
		this.sppl = sppl;
	}
	public String getSpdw() {
		return spdw;
	}
	public void setSpdw(String spdw) {
		this.spdw = spdw;
	}
	public String getSpbh() {
		return spbh;
	}
	public void setSpbh(String spbh) {
		this.spbh = spbh;
	}
	public String getFj() {
		return fj;
	}
	public void setFj(String fj) {
		this.fj = fj;
	}
	public int getSl() {
		return sl;
	}
	public void setSl(int sl) {
		this.sl = sl;
	}
	public int getZje() {
		return zje;
	}
	public void setZje(int zje) {
		this.zje = zje;
	}

	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getSpgg() {
		return spgg;
	}
	public void setSpgg(String spgg) {
		this.spgg = spgg;
	}
	public String getSpms() {
		return spms;
	}
	public void setSpms(String spms) {
		this.spms = spms;
	}

	@Override
	public String toString() {
		return "Mall [spmc=" + spmc + ", sppp=" + sppp + ", jg=" + jg
				+ ", sppl=" + sppl + ", spdw=" + spdw + ", spbh=" + spbh
				+ ", spgg=" + spgg + ", fj=" + fj + ", spms=" + spms + ", zje="
				+ zje + ", sl=" + sl + ", isCheck=" + isCheck + "]";
	}
}
