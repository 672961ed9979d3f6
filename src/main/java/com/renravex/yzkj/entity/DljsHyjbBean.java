package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * 代理结算会员等级套餐
 */
public class DljsHyjbBean implements Serializable
{
	/**
	 * 将等级级别编号
	 */
	private String dmbh_hyjb;
	/**
	 * 黄金会员等级
	 */
	private String hyjb;

	/**
	 * 打钱现金
	 */
	private String xj_jf;
	/**
	 * 打钱金额
	 */
	private String jf;

	/**
	 * 会员开发信
	 */
	private String axd;

	/*
	 * 会员状态
	 */
	private String hyzt;

	public String getHyzt()
	{
		return hyzt;
	}

	public void setHyzt(String hyzt)
	{
		this.hyzt = hyzt;
	}

	/**
	 * 
	 * @return the dmbh_hyjb
	 */
	public String getDmbh_hyjb()
	{
		return dmbh_hyjb;
	}

	/**
	 * 
	 * @param dmbh_hyjb
	 *            the dmbh_hyjb to set
	 */
	public void setDmbh_hyjb(String dmbh_hyjb)
	{
		this.dmbh_hyjb = dmbh_hyjb;
	}

	/**
	 * 
	 * @return the hyjb
	 */
	public String getHyjb()
	{
		return hyjb;
	}

	/**
	 * 
	 * @param hyjb
	 *            the hyjb to set
	 */

	public void setHyjb(String hyjb)
	{
		this.hyjb = hyjb;
	}

	/**
	 * 
	 * @return the jf
	 */
	public String getJf()
	{
		return jf;
	}

	/**
	 * 
	 * @param jf
	 *            the jf to set
	 */
	public void setJf(String jf)
	{
		this.jf = jf;
	}

	/**
	 * 
	 * @return the xj_jf
	 */
	public String getXj_jf()
	{
		return xj_jf;
	}

	/**
	 * 
	 * @param xj_jf
	 *            the xj_jf to set
	 */
	public void setXj_jf(String xj_jf)
	{
		this.xj_jf = xj_jf;
	}

	public String getAxd()
	{
		return axd;
	}

	public void setAxd(String axd)
	{
		this.axd = axd;
	}

}
