/*
 * Plain holder of eight String fields, each with a getter and setter that return or store it
 * unchanged. Unlike most classes beside it, it does not implement Serializable, so writing it to a
 * Java object stream throws NotSerializableException.
 */
package com.renravex.yzkj.entity;

public class Jfxq {
	//积分类目  axd  cjsj xm  jf_xj jf_xf jf_gp gp_c
	private String jf;
	/**
	 * Every field is a String that reads null until set, so numeric values such as jf_xj, jf_xf
	 * and jf_gp must be parsed before any arithmetic.
	 */
	private String axd;
	private String cjsj;
	private String jf_xj;
	private String jf_xf;
	private String jf_gp;
	
	private String xm;
	private String gp_c;
	
	public String getJf() {
		return jf;
	}
	public void setJf(String jf) {
		this.jf = jf;
	}
	public String getAxd() {
		return axd;
	}
	public void setAxd(String axd) {
		this.axd = axd;
	}
	public String getCjsj() {
		return cjsj;
	}
	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}
	public String getJf_xj() {
		return jf_xj;
	}
	public void setJf_xj(String jf_xj) {
		this.jf_xj = jf_xj;
	}
	public String getJf_xf() {
		return jf_xf;
	}
	public void setJf_xf(String jf_xf) {
		this.jf_xf = jf_xf;
	}
	public String getJf_gp() {
		return jf_gp;
	}
	public void setJf_gp(String jf_gp) {
		this.jf_gp = jf_gp;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getGp_c() {
		return gp_c;
	}
	public void setGp_c(String gp_c) {
		this.gp_c = gp_c;
	}
	/**
	 * Prints six of the eight fields and leaves out jf and axd.
	 */
	@Override
	public String toString() {
		return "Jfxq [cjsj=" + cjsj + ", jf_xj=" + jf_xj + ", jf_xf=" + jf_xf
				+ ", jf_gp=" + jf_gp + ", xm=" + xm + ", gp_c=" + gp_c + "]";
	}
}
