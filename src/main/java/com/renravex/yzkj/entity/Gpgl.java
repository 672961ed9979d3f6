/*
 * Holds one record of sixteen String fields, each reached only through a getter and setter that
 * store or return the value unchanged, with no checks or conversion. Numeric-looking values such
 * as jf, sl and jg stay as text, so callers must parse them and handle null themselves. The class
 * is Serializable but declares no serialVersionUID, so the runtime derives one from the class
 * structure, and changing that structure can break reading objects written earlier.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

public class Gpgl implements Serializable{
	/**
	 * Every field starts as null and stays null until its setter runs; no constructor fills any of
	 * them.
	 */
	private String  axd;
	private String  gpsj;
	private String  dwbh;
	private String  jljf;
	private String  gpjf;
	private String  xm;
	private String  sj;
	private String  szdq;
	private String dqbh;
	private String  xxdz;
	private String  spbh;
	private String  spmc;
	private String  jf;
	private String  sl;
	private String  jg;
	/**
	 * xjjf is stored as a String, the same as the other amount-like fields here, so comparing two
	 * values means parsing both first.
	 */
	private String xjjf;
	
	public String getXjjf() {
		return xjjf;
	}
	public void setXjjf(String xjjf) {
		this.xjjf = xjjf;
	}
	public String getAxd() {
		return axd;
	}
	public void setAxd(String axd) {
		this.axd = axd;
	}
	public String getGpsj() {
		return gpsj;
	}
	public void setGpsj(String gpsj) {
		this.gpsj = gpsj;
	}
	public String getDwbh() {
		return dwbh;
	}
	public void setDwbh(String dwbh) {
		this.dwbh = dwbh;
	}
	public String getJljf() {
		return jljf;
	}
	public void setJljf(String jljf) {
		this.jljf = jljf;
	}
	public String getGpjf() {
		return gpjf;
	}
	public void setGpjf(String gpjf) {
		this.gpjf = gpjf;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getSzdq() {
		return szdq;
	}
	public void setSzdq(String szdq) {
		this.szdq = szdq;
	}
	public String getXxdz() {
		return xxdz;
	}
	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
	}
	
	public String getSpbh() {
		return spbh;
	}
	public void setSpbh(String spbh) {
		this.spbh = spbh;
	}
	public String getSpmc() {
		return spmc;
	}
	public void setSpmc(String spmc) {
		this.spmc = spmc;
	}
	public String getJf() {
		return jf;
	}
	public void setJf(String jf) {
		this.jf = jf;
	}
	public String getSl() {
		return sl;
	}
	public void setSl(String sl) {
		this.sl = sl;
	}
	
	
	public String getDqbh() {
		return dqbh;
	}
	public void setDqbh(String dqbh) {
		this.dqbh = dqbh;
	}
	public String getJg() {
		return jg;
	}
	public void setJg(String jg) {
		this.jg = jg;
	}
	/**
	 * Lists fourteen of the sixteen fields and leaves out axd and xjjf, so two records that differ
	 * only in those print the same.
	 */
	@Override
	public String toString() {
		return "Gpgl [gpsj=" + gpsj + ", dwbh=" + dwbh + ", jljf=" + jljf
				+ ", gpjf=" + gpjf + ", xm=" + xm + ", sj=" + sj + ", szdq="
				+ szdq + ", dqbh=" + dqbh + ", xxdz=" + xxdz + ", spbh="
				+ spbh + ", spmc=" + spmc + ", jf=" + jf + ", sl=" + sl
				+ ", jg=" + jg + "]";
	}
	


}
