/*
 * Holds an agency recommendation response as a list of DataBean rows. Each row carries a name,
 * several score amounts, a registration count, a registration date and a validity period. Amounts
 * and dates are strings, so any arithmetic or date comparison needs parsing first. Neither class
 * declares a serialVersionUID, so the id is computed from the class shape and changes whenever
 * fields change.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 代理商推荐
 */

public class AgencyProBean implements Serializable
{
	/**
	 * Null until setData runs. getData hands back the same list reference, so changes through it
	 * affect this bean.
	 */
	private List<DataBean> data;

	public List<DataBean> getData()
	{
		return data;
	}

	public void setData(List<DataBean> data)
	{
		this.data = data;
	}

	/**
	 * Static nested, so rows can be created and serialized without an outer AgencyProBean
	 * instance.
	 */
	public static class DataBean implements Serializable
	{
		/**
		 * 代理商姓名
		 */
		private String xm;
		/**
		 * 激活工配积分
		 */
		private String jf_gp;
		/**
		 * 激活现金金额
		 */
		private String jf_xj;
		/**
		 * 发展代理积分
		 */
		private String jf_xf;
		/**
		 * yb and eb carry no description; their accessors just pass the value through.
		 */
		private String yb;
		private String eb;
		/**
		 * 注册人数
		 */
		private int ztrs;
		/**
		 * 注册日期
		 */
		private String zcrq;
		/**
		 * 有效期
		 */
		private String yxq;

		public String getZcrq()
		{
			return zcrq;
		}

		public void setZcrq(String zcrq)
		{
			this.zcrq = zcrq;
		}

		public String getJf_xj()
		{
			return jf_xj;
		}

		public void setJf_xj(String jf_xj)
		{
			this.jf_xj = jf_xj;
		}

		public int getZtrs()
		{
			return ztrs;
		}

		public void setZtrs(int ztrs)
		{
			this.ztrs = ztrs;
		}

		public String getYxq()
		{
			return yxq;
		}

		public void setYxq(String yxq)
		{
			this.yxq = yxq;
		}

		public String getJf_xf()
		{
			return jf_xf;
		}

		public void setJf_xf(String jf_xf)
		{
			this.jf_xf = jf_xf;
		}

		public String getXm()
		{
			return xm;
		}

		public void setXm(String xm)
		{
			this.xm = xm;
		}

		/**
		 * 
		 * @return the jf_gp
		 */
		public String getJf_gp()
		{
			return jf_gp;
		}

		/**
		 * 
		 * @param jf_gp
		 *            the jf_gp to set
		 */
		public void setJf_gp(String jf_gp)
		{
			this.jf_gp = jf_gp;
		}

		/**
		 * 
		 * @return the eb
		 */
		public String getEb()
		{
			return eb;
		}

		/**
		 * 
		 * @param eb
		 *            the eb to set
		 */
		public void setEb(String eb)
		{
			this.eb = eb;
		}

		/**
		 * 
		 * @return the yb
		 */
		public String getYb()
		{
			return yb;
		}

		/**
		 * 
		 * @param yb
		 *            the yb to set
		 */
		public void setYb(String yb)
		{
			this.yb = yb;
		}
	};

}
