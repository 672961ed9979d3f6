/*
 * Serializable row describing a product for agent settlement: original price, level code and name,
 * product number, name and unit, purchase quantity, required points, order type and point source.
 * Only the price is numeric. Quantity and points are strings, so totals need parsing. No
 * serialVersionUID is declared, so the serialization id follows the class shape.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * 代理结算查询产品
 * 
 */
public class Dljs implements Serializable
{

	/**
	 * An int that defaults to 0 when never set, which looks the same as a real zero price.
	 */
	private int jg; // 原订货价格
	private String dmbh_hyjb; // 订货等级编号
	private String hymc; // 级别名称
	private String spbh; // 商品编号
	private String spmc; // 商品名称
	private String spdw; // 商品单位
	/**
	 * Held as text, so a caller computing a total must parse it first; for example jg 20 with gmsl
	 * "3" gives 60.
	 */
	private String gmsl; // 购买数量
	private String xj_jf; // 所需积分
	private String dmbh_ddlx; // 订单类型
	private String dmbh_jfly; // 积分来源

	public int getJg()
	{
		return jg;
	}

	public void setJg(int jg)
	{
		this.jg = jg;
	}

	public String getDmbh_hyjb()
	{
		return dmbh_hyjb;
	}

	public void setDmbh_hyjb(String dmbh_hyjb)
	{
		this.dmbh_hyjb = dmbh_hyjb;
	}

	public String getHymc()
	{
		return hymc;
	}

	public void setHymc(String hymc)
	{
		this.hymc = hymc;
	}

	public String getSpmc()
	{
		return spmc;
	}

	public void setSpmc(String spmc)
	{
		this.spmc = spmc;
	}

	public String getSpdw()
	{
		return spdw;
	}

	public void setSpdw(String spdw)
	{
		this.spdw = spdw;
	}

	public String getGmsl()
	{
		return gmsl;
	}

	public void setGmsl(String gmsl)
	{
		this.gmsl = gmsl;
	}

	public String getXj_jf()
	{
		return xj_jf;
	}

	public void setXj_jf(String xj_jf)
	{
		this.xj_jf = xj_jf;
	}

	public String getDmbh_ddlx()
	{
		return dmbh_ddlx;
	}

	public void setDmbh_ddlx(String dmbh_ddlx)
	{
		this.dmbh_ddlx = dmbh_ddlx;
	}

	public String getDmbh_jfly()
	{
		return dmbh_jfly;
	}

	public void setDmbh_jfly(String dmbh_jfly)
	{
		this.dmbh_jfly = dmbh_jfly;
	}

	public String getSpbh()
	{
		return spbh;
	}

	public void setSpbh(String spbh)
	{
		this.spbh = spbh;
	}

	@Override
	public String toString()
	{
		// Prints all ten fields in declaration order, so a new field must be added here by hand to
		// appear in the text.
		return "Dljs [jg=" + jg + ", dmbh_hyjb=" + dmbh_hyjb + ", hymc="
				+ hymc + ", spbh=" + spbh + ", spmc=" + spmc + ", spdw="
				+ spdw + ", gmsl=" + gmsl + ", xj_jf=" + xj_jf
				+ ", dmbh_ddlx=" + dmbh_ddlx + ", dmbh_jfly=" + dmbh_jfly + "]";
	}
}
