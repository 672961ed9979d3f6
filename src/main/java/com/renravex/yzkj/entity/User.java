/*
 * A Serializable profile of the logged-in user, delivered inside RawUser. It covers identity,
 * department, contact, VOIP, region, bank, payment, membership and verification fields, plus nine
 * fields p1 to p9. Code types are mixed: the status, enable and binding flags and the member-level
 * and verification codes are ints, while the role and bank codes are Strings. Unset ints read as 0
 * and unset Strings as null, and no setter checks its value.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**登录用户实体类
 */
public class User implements Serializable{

	/**
	 * binding is a String kept apart from the int flag sf_bdsj; setting one leaves the other
	 * unchanged.
	 */
	private String binding;// 绑定手机
	/**
	 * This is an int status code, whereas SignStatus.ReturnStatusBean keeps its ztdm as a String.
	 */
	private int ztdm;// 状态代码
	private String xm;// 姓名
	private String xb;// 性别
	private String nc;// 昵称
	private String zp;// 照片
	/**
	 * This is the numeric department code; bmmc holds its display name and is set separately.
	 */
	private int bmbh;// 部门编号
	private String bmmc;// 部门名称
	private String sj;// 手机
	private int sf_qy;// 是否启用
	private String qybmAlias;// 企业别名
	private String ygbh;// 员工编号
	private String voipPwd;// VOIP密码
	private String voipAccount;// VOIP帐号
	private String subAccountSid;// SUBACCOUNTSID
	private String subToken;// SUBTOKEN
	private int sf_bdsj;// 是否绑定手机
	/**
	 * The role permission code is held as a String, unlike the int codes dmbh_hyjb and dmbh_smrz.
	 */
	private String dmbh_jsqx;// 角色权
	private String sfz;// 身份证
	private String p1;
	private String p2;
	private String p3;
	private String p4;
	private String p5;
	private String p6;
	private String p7;
	private String p8;
	private String p9;
	/**
	 * Region code and name are separate Strings, and nothing in this class keeps them matched.
	 */
	private String dqbh;// 地区编号
	private String dqmc;// 地区名称
	private String dmbh_yh;// 银行编号
	private String yhwd;// 银行网点
	private String wx;// 微信
	private String zfb;// 支付宝
	/**
	 * The int level code and the hyjb display name are set independently, so the caller must
	 * update both together.
	 */
	private int dmbh_hyjb;// 会员级别编号
	private String hyjb;// 会员级别
	/**
	 * The real-name verification state is an int code that reads 0 until it is set.
	 */
	private int dmbh_smrz;// 实名认证

	public String getBinding() {
		return binding;
	}
	public void setBinding(String binding) {
		this.binding = binding;
	}
	public int getZtdm() {
		return ztdm;
	}
	public void setZtdm(int ztdm) {
		this.ztdm = ztdm;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public void setNc(String nc) {
		this.nc = nc;
	}
	public void setZp(String zp) {
		this.zp = zp;
	}
	public void setBmbh(int bmbh) {
		this.bmbh = bmbh;
	}
	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public void setSf_qy(int sf_qy) {
		this.sf_qy = sf_qy;
	}
	public String getQybmAlias() {
		return qybmAlias;
	}
	public void setQybmAlias(String qybmAlias) {
		this.qybmAlias = qybmAlias;
	}
	public String getYgbh() {
		return ygbh;
	}
	public void setYgbh(String ygbh) {
		this.ygbh = ygbh;
	}
	public void setVoipPwd(String voipPwd) {
		this.voipPwd = voipPwd;
	}
	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}
	public void setSubAccountSid(String subAccountSid) {
		this.subAccountSid = subAccountSid;
	}
	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}
	public void setSf_bdsj(int sf_bdsj) {
		this.sf_bdsj = sf_bdsj;
	}
	public String getDmbh_jsqx() {
		return dmbh_jsqx;
	}
	public void setDmbh_jsqx(String dmbh_jsqx) {
		this.dmbh_jsqx = dmbh_jsqx;
	}
	public void setSfz(String sfz) {
		this.sfz = sfz;
	}
	public void setP1(String p1) {
		this.p1 = p1;
	}
	public void setP2(String p2) {
		this.p2 = p2;
	}
	public void setP3(String p3) {
		this.p3 = p3;
	}
	public void setP4(String p4) {
		this.p4 = p4;
	}
	public void setP5(String p5) {
		this.p5 = p5;
	}
	public void setP6(String p6) {
		this.p6 = p6;
	}
	public void setP7(String p7) {
		this.p7 = p7;
	}
	public void setP8(String p8) {
		this.p8 = p8;
	}
	public void setP9(String p9) {
		this.p9 = p9;
	}
	public void setDqbh(String dqbh) {
		this.dqbh = dqbh;
	}
	public void setDqmc(String dqmc) {
		this.dqmc = dqmc;
	}
	public void setDmbh_yh(String dmbh_yh) {
		this.dmbh_yh = dmbh_yh;
	}
	public void setYhwd(String yhwd) {
		this.yhwd = yhwd;
	}
	public void setWx(String wx) {
		this.wx = wx;
	}
	public void setZfb(String zfb) {
		this.zfb = zfb;
	}
	public int getDmbh_hyjb() {
		return dmbh_hyjb;
	}
	public void setDmbh_hyjb(int dmbh_hyjb) {
		this.dmbh_hyjb = dmbh_hyjb;
	}
	public String getHyjb() {
		return hyjb;
	}
	public void setHyjb(String hyjb) {
		this.hyjb = hyjb;
	}
	public int getDmbh_smrz() {
		return dmbh_smrz;
	}
	public void setDmbh_smrz(int dmbh_smrz) {
		this.dmbh_smrz = dmbh_smrz;
	}
}
