/*
 * Holds four String values, all prefixed zz_, with plain getters and setters and no checks. It is
 * Serializable without a declared serialVersionUID.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**积分转账 
 */
public class Jfzh implements Serializable {

	private String zz_xm;
	private String  zz_sj;
	/**
	 * The balance-like value is text and reads null until set, so callers parse it and guard
	 * against null.
	 */
	private String  zz_jjfye;
	private String  zz_ygbh;
	
	public String getZz_xm() {
		return zz_xm;
	}
	public void setZz_xm(String zz_xm) {
		this.zz_xm = zz_xm;
	}
	public String getZz_sj() {
		return zz_sj;
	}
	public void setZz_sj(String zz_sj) {
		this.zz_sj = zz_sj;
	}
	public String getZz_jjfye() {
		return zz_jjfye;
	}
	public void setZz_jjfye(String zz_jjfye) {
		this.zz_jjfye = zz_jjfye;
	}
	
	public String getZz_ygbh() {
		return zz_ygbh;
	}
	public void setZz_ygbh(String zz_ygbh) {
		this.zz_ygbh = zz_ygbh;
	}
	@Override
	public String toString() {
		return "Jfzh [zz_xm=" + zz_xm + ", zz_sj=" + zz_sj + ", zz_jjfye="
				+ zz_jjfye + ", zz_ygbh=" + zz_ygbh + "]";
	}

}
