/*
 * Serializable check-in visit record holding customer and employee numbers, date, visit type code
 * and name, attachment, coordinates, content and employee name. It has only plain getters and
 * setters. Coordinates and the date stay strings, so no parsing or range check happens here.
 */
package com.renravex.yzkj.constants;

import java.io.Serializable;

/**
 * 签到信息
 * 
 */
public class Visit implements Serializable
{

	/**
	 * The id is pinned so Java serialization does not derive it from the class shape. Changing it
	 * makes previously serialized Visit objects unreadable.
	 */
	private static final long serialVersionUID = -7136888951349166388L;

	/**
	 * The int fields default to 0 until set, so a zero number cannot be told from a missing one.
	 */
	private int bfbh; // 拜访编号
	private String khbh; // 客户编号
	private int ygbh; // 员工编号
	private String bfrq; // 拜访日期
	private int dmbh_bflx; // 拜访类型
	private String fj; // 附件
	private String jd; // 经度
	private String wd; // 纬度
	private String bfnr; // 拜访内容
	private String bflxmc; // 拜访类型名称
	private String xm; // 拜访员工姓名名称

	public int getBfbh()
	{
		return bfbh;
	}

	public void setBfbh(int bfbh)
	{
		this.bfbh = bfbh;
	}

	public String getKhbh()
	{
		return khbh;
	}

	public void setKhbh(String khbh)
	{
		this.khbh = khbh;
	}

	public int getYgbh()
	{
		return ygbh;
	}

	public void setYgbh(int ygbh)
	{
		this.ygbh = ygbh;
	}

	public String getBfrq()
	{
		return bfrq;
	}

	public void setBfrq(String bfrq)
	{
		this.bfrq = bfrq;
	}

	public int getDmbh_bflx()
	{
		return dmbh_bflx;
	}

	public void setDmbh_bflx(int dmbh_bflx)
	{
		this.dmbh_bflx = dmbh_bflx;
	}

	public String getFj()
	{
		return fj;
	}

	public void setFj(String fj)
	{
		this.fj = fj;
	}

	public String getJd()
	{
		return jd;
	}

	public void setJd(String jd)
	{
		this.jd = jd;
	}

	public String getWd()
	{
		return wd;
	}

	public void setWd(String wd)
	{
		this.wd = wd;
	}

	public String getBfnr()
	{
		return bfnr;
	}

	public void setBfnr(String bfnr)
	{
		this.bfnr = bfnr;
	}

	public String getBflxmc()
	{
		return bflxmc;
	}

	public void setBflxmc(String bflxmc)
	{
		this.bflxmc = bflxmc;
	}

	public String getXm()
	{
		return xm;
	}

	public void setXm(String xm)
	{
		this.xm = xm;
	}

	@Override
	public String toString()
	{
		// Leaves out bflxmc and xm, so those two fields never appear in this text.
		return "Visit [bfbh=" + bfbh + ", khbh=" + khbh + ", ygbh=" + ygbh
				+ ", bfrq=" + bfrq + ", dmbh_bflx=" + dmbh_bflx + ", fj=" + fj
				+ ", jd=" + jd + ", wd=" + wd + ", bfnr=" + bfnr + "]";
	}

}
