/*
 * Serializable code-table entry with a code number, name and parent code, plus member-level
 * fields, a checked flag and child nodes held as a JSONArray, so entries can form a tree. toString
 * returns only the name, so any view that renders an item through toString shows that name.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * 代码表
 * 
 */
public class Dmb implements Serializable
{

	private static final long serialVersionUID = 1294916476630763130L;

	/**
	 * dmbh, dmmc and dmbh_sj are public and can be assigned directly without the setters.
	 */
	public int dmbh; // 代码编号
	public String dmmc; // 代码名称
	public int dmbh_sj; // 上级代码编号
	private String hyjb; // 会员等级编号
	private String sj; // 上级积分
	private String rs; // 人数
	private String dmmc_nc; // 用户下级的等级名称
	/**
	 * A boxed Boolean, so it stays null until set; unboxing it in a condition before setIscheck
	 * runs throws a NullPointerException.
	 */
	private Boolean ischeck;// 是否选中
	private JSONArray children; // 子节点

	public String getHyjb()
	{
		return hyjb;
	}

	public void setHyjb(String hyjb)
	{
		this.hyjb = hyjb;
	}

	public String getSj()
	{
		return sj;
	}

	public void setSj(String sj)
	{
		this.sj = sj;
	}

	public String getRs()
	{
		return rs;
	}

	public void setRs(String rs)
	{
		this.rs = rs;
	}

	public String getDmmc_nc()
	{
		return dmmc_nc;
	}

	public void setDmmc_nc(String dmmc_nc)
	{
		this.dmmc_nc = dmmc_nc;
	}

	public int getDmbh_sj()
	{
		return dmbh_sj;
	}

	public void setDmbh_sj(int dmbh_sj)
	{
		this.dmbh_sj = dmbh_sj;
	}

	public Dmb()
	{

	}

	/**
	 * Sets only the number and name. dmbh_sj stays 0 and every other field stays null.
	 */
	public Dmb(int dmbh, String dmmc)
	{
		this.dmbh = dmbh;
		this.dmmc = dmmc;
	};

	public Boolean getIscheck()
	{
		return ischeck;
	}

	public void setIscheck(Boolean ischeck)
	{
		this.ischeck = ischeck;
	}

	public int getDmbh()
	{
		return dmbh;
	}

	public void setDmbh(int dmbh)
	{
		this.dmbh = dmbh;
	}

	public String getDmmc()
	{
		return dmmc;
	}

	public void setDmmc(String dmmc)
	{
		this.dmmc = dmmc;
	}

	/**
	 * getChildren and setChildren read and write the children field.
	 */
	public JSONArray getChildren()
	{
		return children;
	}

	public void setChildren(JSONArray children)
	{
		this.children = children;
	}

	@Override
	public String toString()
	{
		// Returns null when dmmc was never set.
		return dmmc;
	}

}
