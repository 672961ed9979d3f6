/*
 * Serializable set of four flags that say which inner customer menu sections are present: sales
 * order, customer visit, product strategy and machine-allocation info. Each flag is false until
 * its setter runs.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * 客户内部菜单状态
 * 
 */
public class CustomerInnerMenuState implements Serializable
{
	private static final long serialVersionUID = 1406001838148947068L;

	private boolean isContainXdd; // 是否包含销订单对象
	private boolean isContainKhbf; // 是否包含客户拜访
	private boolean isContainSpcl; // 是否包含商品策略
	private boolean isContainJpxx; // 是否包含机配信息

	public boolean isContainXdd()
	{
		return isContainXdd;
	}

	/**
	 * The setter drops the is prefix while the getter keeps it, the JavaBean pattern for a boolean
	 * property read through isX.
	 */
	public void setContainXdd(boolean isContainXdd)
	{
		this.isContainXdd = isContainXdd;
	}

	public boolean isContainKhbf()
	{
		return isContainKhbf;
	}

	public void setContainKhbf(boolean isContainKhbf)
	{
		this.isContainKhbf = isContainKhbf;
	}

	public boolean isContainSpcl()
	{
		return isContainSpcl;
	}

	public void setContainSpcl(boolean isContainSpcl)
	{
		this.isContainSpcl = isContainSpcl;
	}

	public boolean isContainJpxx()
	{
		return isContainJpxx;
	}

	public void setContainJpxx(boolean isContainJpxx)
	{
		this.isContainJpxx = isContainJpxx;
	}

}
