/*
 * Holds four values, axd, lyxm, cjsj and jf, with plain accessors. Both ints read 0 and both
 * Strings read null until set.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

public class MyAwardItemBean implements Serializable{
	/**
	 * axd is an int here but a String in MyAwardBean, so joining the two needs a conversion.
	 */
	private int axd;		//用户A序号
	private String lyxm;		//来源/消耗项目
	private String cjsj;		//操作时间    
	private int jf;			//积分
	public int getAxd() {
		return axd;
	}
	public void setAxd(int axd) {
		this.axd = axd;
	}
	public String getLyxm() {
		return lyxm;
	}
	public void setLyxm(String lyxm) {
		this.lyxm = lyxm;
	}
	public String getCjsj() {
		return cjsj;
	}
	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}
	public int getJf() {
		return jf;
	}
	public void setJf(int jf) {
		this.jf = jf;
	}
	
}
