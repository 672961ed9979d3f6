/*
 * Holds a member record as plain fields, where every getter and setter only returns or stores one
 * field. Most fields are Strings that read null until set, including the numeric-looking ones such
 * as yqje, yqrs, xfjf, xjjf and jf. Any arithmetic therefore needs a null check and parsing first.
 * Only sf_bdsj and dmbh_smrz are int, and both read 0 until set. The class is Serializable without
 * a serialVersionUID, so the runtime computes one from the class structure.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**会员信息实体类
 */
public class Hyxx implements Serializable{
	private String xm;
	private String sj;
	private String nc;
	private String xb;
	private String sfz;
//	是否已绑定手机
	private int sf_bdsj;
	/**
	 * dmbh_smrz is an int, while the similarly named dmbh_hyjb and dmbh_yh are Strings, so the int
	 * one is compared with == and the others with equals.
	 */
	private int dmbh_smrz;
	private String dqmc;
	private String dqbh;
	private String xxdz;
	private String wx;
	private String zfb;
	private String yhwd;
	private String dmbh_yh;
	private String yh;
	private String yhzh;
	private String dmbh_hyjb;
	private String hymc;
	private String hyrs;
	/**
	 * axd is a String here but an int in HyDlspTcBean and MyAwardItemBean, so copying it between
	 * those types needs a conversion.
	 */
	private String axd;
	//可消费
	private String xfjf;
	//可兑现金
	private String xjjf;
	
//	rs 人数 je 金额
	private String yqje;
	private String yqrs;
	private String zqje;
	private String zqrs;
	
	/**
	 * jf is a String here, unlike the int jf in HyDlspTcBean, MyAwardBean and MyAwardItemBean.
	 */
	private String jf;
	private String zqxzjz;
	private String zqxzrs;
	private String yqxzje;
	private String yqxzrs;
	
	public String getZqrs() {
		return zqrs;
	}
	public void setZqrs(String zqrs) {
		this.zqrs = zqrs;
	}
	public String getYqrs() {
		return yqrs;
	}
	public void setYqrs(String yqrs) {
		this.yqrs = yqrs;
	}
	public String getZqje() {
		return zqje;
	}
	public void setZqje(String zqje) {
		this.zqje = zqje;
	}
	public String getYqje() {
		return yqje;
	}
	public void setYqje(String yqje) {
		this.yqje = yqje;
	}
	/**
	 * The setter comes before the getter only for this pair; the order of the methods has no
	 * effect.
	 */
	public void setJf(String jf) {
		this.jf = jf;
	}
	public String getJf() {
		return jf;
	}
	public String getAxd() {
		return axd;
	}
	public void setAxd(String axd) {
		this.axd = axd;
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
	public String getNc() {
		return nc;
	}
	public void setNc(String nc) {
		this.nc = nc;
	}
	public String getXb() {
		return xb;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public String getSfz() {
		return sfz;
	}
	public void setSfz(String sfz) {
		this.sfz = sfz;
	}
	/**
	 * This getter and its setter use int, so a bean mapper fills this field from a number and not
	 * from text.
	 */
	public int getSf_bdsj() {
		return sf_bdsj;
	}
	public void setSf_bdsj(int sf_bdsj) {
		this.sf_bdsj = sf_bdsj;
	}
	public String getDqmc() {
		return dqmc;
	}
	public void setDqmc(String dqmc) {
		this.dqmc = dqmc;
	}
	public String getDqbh() {
		return dqbh;
	}
	public void setDqbh(String dqbh) {
		this.dqbh = dqbh;
	}
	public String getXxdz() {
		return xxdz;
	}
	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
	}
	public String getWx() {
		return wx;
	}
	public void setWx(String wx) {
		this.wx = wx;
	}
	public String getZfb() {
		return zfb;
	}
	public void setZfb(String zfb) {
		this.zfb = zfb;
	}
	public String getYhwd() {
		return yhwd;
	}
	
	public void setYhwd(String yhwd) {
		this.yhwd = yhwd;
	}
	
	public String getDmbh_yh() {
		return dmbh_yh;
	}
	public void setDmbh_yh(String dmbh_yh) {
		this.dmbh_yh = dmbh_yh;
	}
	public String getYh() {
		return yh;
	}
	public void setYh(String yh) {
		this.yh = yh;
	}
	public String getYhzh() {
		return yhzh;
	}
	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}
	public String getDmbh_hyjb() {
		return dmbh_hyjb;
	}
	public void setDmbh_hyjb(String dmbh_hyjb) {
		this.dmbh_hyjb = dmbh_hyjb;
	}
	public String getHymc() {
		return hymc;
	}
	public void setHymc(String hymc) {
		this.hymc = hymc;
	}
	public String getHyrs() {
		return hyrs;
	}
	public void setHyrs(String hyrs) {
		this.hyrs = hyrs;
	}
	public String getXfjf() {
		return xfjf;
	}
	public void setXfjf(String xfjf) {
		this.xfjf = xfjf;
	}
	public String getXjjf() {
		return xjjf;
	}
	public void setXjjf(String xjjf) {
		this.xjjf = xjjf;
	}
	public int getDmbh_smrz() {
		return dmbh_smrz;
	}
	public void setDmbh_smrz(int dmbh_smrz) {
		this.dmbh_smrz = dmbh_smrz;
	}

	/**
	 * The printed line covers names, contact, region, bank and balance fields but leaves out axd,
	 * jf and the yq/zq fields, so log output will not show those values.
	 */
	@Override
	public String toString() {
		return "Hyxx [xm=" + xm + ", sj=" + sj + ", nc=" + nc + ", xb=" + xb
				+ ", sfz=" + sfz + ", hymc=" + hymc + ", dmbh_hyjb="
				+ dmbh_hyjb + ", sf_bdsj=" + sf_bdsj + ", hyrs=" + hyrs
				+ ", dmbh_smrz=" + dmbh_smrz + ", dqmc=" + dqmc + ", dqbh="
				+ dqbh + ", xxdz=" + xxdz + ", wx=" + wx + ", zfb=" + zfb
				+ ", yhwd=" + yhwd + ", dmbh_yh=" + dmbh_yh + ", yh=" + yh
				+ ", yhzh=" + yhzh + ", xfjf=" + xfjf + ", xjjf=" + xjjf + "]";
	}
	
	
}
