/*
 * Holds one position reading whose coordinates and other values are all Strings, together with
 * optional range values and a table reference. Three of the four constructors fill different
 * subsets of the fields, and setters cover the rest, including ygbh, which no constructor takes.
 * table_name and table_record start as empty strings rather than null, while every other field
 * starts null. A fixed serialVersionUID keeps the serialized form stable.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**GPS坐标
 */
public class NSPoint implements Serializable {
	
	private static final long serialVersionUID = -641853824179557178L;
	private String ygbh;
	private String dwsj;
	private String dmbh_dwfs;
//	经度
	private String jd;
//	纬度
	private String wd;
	
	/**
	 * These three are set only by the seven-argument constructor or by their setters; the other
	 * constructors leave them null.
	 */
	private String pljl;    //满足范围距离
	private String qy_jd;	//计算误差范围的原经度
	private String qy_wd;	//计算误差范围的原纬度

//	哪个表哪条记录
	private String table_name="";
	private String table_record="";

	/**
	 * ygbh is filled only by this setter; none of the constructors sets it.
	 */
	public String getYgbh() {
		return ygbh;
	}
	public void setYgbh(String ygbh) {
		this.ygbh = ygbh;
	}
	/**
	 * Leaves every field null except the two table fields, which keep "".
	 */
	public NSPoint() {
	}
	/**
	 * Sets only the four reading values; pljl, qy_jd, qy_wd and ygbh stay null, and the table
	 * fields stay "".
	 */
	public NSPoint(String dwsj, String dmbh_dwfs, String jd, String wd) {
		this.dwsj = dwsj;
		this.dmbh_dwfs = dmbh_dwfs;
		this.jd = jd;
		this.wd = wd;
	}
	/**
	 * The six-argument form; new NSPoint(t, m, "1", "2", "a", "b") sets table_name to "a" and
	 * table_record to "b", and leaves the range fields null.
	 */
	public NSPoint(String dwsj, String dmbh_dwfs, String jd, String wd,
			String table_name, String table_record) {
		this.dwsj = dwsj;
		this.dmbh_dwfs = dmbh_dwfs;
		this.jd = jd;
		this.wd = wd;
		this.table_name = table_name;
		this.table_record = table_record;
		
	}
	/**
	 * The seven-argument form sets the range values, while the table fields keep "". Because the
	 * argument counts differ, each call matches only one constructor.
	 */
	public NSPoint(String dwsj, String dmbh_dwfs, String jd, String wd,
			String pljl, String qy_jd, String qy_wd) {
		this.dwsj = dwsj;
		this.dmbh_dwfs = dmbh_dwfs;
		this.jd = jd;
		this.wd = wd;
		this.pljl = pljl;
		this.qy_jd = qy_jd;
		this.qy_wd = qy_wd;
	}
	public String getDwsj() {
		return dwsj;
	}
	public void setDwsj(String dwsj) {
		this.dwsj = dwsj;
	}
	public String getDmbh_dwfs() {
		return dmbh_dwfs;
	}
	public void setDmbh_dwfs(String dmbh_dwfs) {
		this.dmbh_dwfs = dmbh_dwfs;
	}
	public String getJd() {
		return jd;
	}
	public void setJd(String jd) {
		this.jd = jd;
	}
	public String getWd() {
		return wd;
	}
	public void setWd(String wd) {
		this.wd = wd;
	}
	public String getPljl() {
		return pljl;
	}
	public void setPljl(String pljl) {
		this.pljl = pljl;
	}
	public String getQy_jd() {
		return qy_jd;
	}
	public void setQy_jd(String qy_jd) {
		this.qy_jd = qy_jd;
	}
	public String getQy_wd() {
		return qy_wd;
	}
	public void setQy_wd(String qy_wd) {
		this.qy_wd = qy_wd;
	}
	
	public String getTable_name() {
		return table_name;
	}
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
	public String getTable_record() {
		return table_record;
	}
	public void setTable_record(String table_record) {
		this.table_record = table_record;
	}
	/**
	 * Prints all ten instance fields, including ygbh and the table reference.
	 */
	@Override
	public String toString() {
		return "NSPoint [dwsj=" + dwsj + ", ygbh=" + ygbh + ", dmbh_dwfs="
				+ dmbh_dwfs + ", jd=" + jd + ", wd=" + wd + ", pljl=" + pljl
				+ ", qy_jd=" + qy_jd + ", qy_wd=" + qy_wd + ", table_name="
				+ table_name + ", table_record=" + table_record + "]";
	}
	
	
}
