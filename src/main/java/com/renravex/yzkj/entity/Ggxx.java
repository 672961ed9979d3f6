/*
 * Serializable announcement record holding number, title, type, keywords, creator, creation,
 * publish and deadline dates, view count and content. It also carries type and state codes, a top
 * flag, publish-scope employee and department fields, an attachment, a list of content parts and
 * an array of Drawables. Dates and codes are stored as strings, and no field is checked or
 * derived. Getters return the stored references themselves.
 */
package com.renravex.yzkj.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公告信息
 * 
 */
public class Ggxx implements Serializable
{
	private static final long serialVersionUID = 4903567437540311172L;

	private int ggbh; // 公告编号
	private String ggbt; // 公告标题
	private String gglx; // 公告类型
	private String gjz; // 关键字
	private String cjr; // 创建人
	private String cjrq; // 创建日期
	private String fbrq; // 发布日期
	private String jzrq; // 截止日期
	/**
	 * An int view count that is 0 until set.
	 */
	private int llrs; // 浏览人数
	private String nr; // 内容

	private String dmbh_gglx;
	private String sf_zd;
	private String fbfw_ygbh;

	private String dmbh_ggzt;
	private String fbfw_bmbh;
	private String ygbh_cjr;
	private String fj;
	private String ggzt;
	/**
	 * The array reference is stored and returned as given, so changes to its elements are seen by
	 * every holder.
	 */
	private Drawable[] draw;// 图片

	/**
	 * Declared as ArrayList rather than List, so setList_nr accepts only ArrayList instances.
	 */
	private ArrayList<String> list_nr;

	public String getDmbh_gglx()
	{
		return dmbh_gglx;
	}

	public void setDmbh_gglx(String dmbh_gglx)
	{
		this.dmbh_gglx = dmbh_gglx;
	}

	public String getSf_zd()
	{
		return sf_zd;
	}

	public void setSf_zd(String sf_zd)
	{
		this.sf_zd = sf_zd;
	}

	public String getFbfw_ygbh()
	{
		return fbfw_ygbh;
	}

	public void setFbfw_ygbh(String fbfw_ygbh)
	{
		this.fbfw_ygbh = fbfw_ygbh;
	}

	public String getDmbh_ggzt()
	{
		return dmbh_ggzt;
	}

	public void setDmbh_ggzt(String dmbh_ggzt)
	{
		this.dmbh_ggzt = dmbh_ggzt;
	}

	public String getFbfw_bmbh()
	{
		return fbfw_bmbh;
	}

	public void setFbfw_bmbh(String fbfw_bmbh)
	{
		this.fbfw_bmbh = fbfw_bmbh;
	}

	public String getYgbh_cjr()
	{
		return ygbh_cjr;
	}

	public void setYgbh_cjr(String ygbh_cjr)
	{
		this.ygbh_cjr = ygbh_cjr;
	}

	public String getFj()
	{
		return fj;
	}

	public void setFj(String fj)
	{
		this.fj = fj;
	}

	public String getGgzt()
	{
		return ggzt;
	}

	public void setGgzt(String ggzt)
	{
		this.ggzt = ggzt;
	}

	/**
	 * Null until setList_nr runs. Callers get the live list, not a copy.
	 */
	public ArrayList<String> getList_nr()
	{
		return list_nr;
	}

	public void setList_nr(ArrayList<String> list_nr)
	{
		this.list_nr = list_nr;
	}

	public String getNr()
	{
		return nr;
	}

	public void setNr(String nr)
	{
		this.nr = nr;
	}

	public int getGgbh()
	{
		return ggbh;
	}

	public void setGgbh(int ggbh)
	{
		this.ggbh = ggbh;
	}

	public String getGgbt()
	{
		return ggbt;
	}

	public void setGgbt(String ggbt)
	{
		this.ggbt = ggbt;
	}

	public String getGglx()
	{
		return gglx;
	}

	public void setGglx(String gglx)
	{
		this.gglx = gglx;
	}

	public String getGjz()
	{
		return gjz;
	}

	public void setGjz(String gjz)
	{
		this.gjz = gjz;
	}

	public String getCjr()
	{
		return cjr;
	}

	public void setCjr(String cjr)
	{
		this.cjr = cjr;
	}

	public String getCjrq()
	{
		return cjrq;
	}

	public void setCjrq(String cjrq)
	{
		this.cjrq = cjrq;
	}

	public String getFbrq()
	{
		return fbrq;
	}

	public void setFbrq(String fbrq)
	{
		this.fbrq = fbrq;
	}

	public String getJzrq()
	{
		return jzrq;
	}

	public void setJzrq(String jzrq)
	{
		this.jzrq = jzrq;
	}

	public int getLlrs()
	{
		return llrs;
	}

	public void setLlrs(int llrs)
	{
		this.llrs = llrs;
	}

	@Override
	public String toString()
	{
		// Prints every field except draw. list_nr is rendered through ArrayList.toString as one
		// bracketed, comma-separated sequence.
		return "Ggxx [ggbh=" + ggbh + ", ggbt=" + ggbt + ", gglx=" + gglx
				+ ", gjz=" + gjz + ", cjr=" + cjr + ", cjrq=" + cjrq + ", fbrq="
				+ fbrq + ", jzrq=" + jzrq + ", llrs=" + llrs + ", nr=" + nr
				+ ", dmbh_gglx=" + dmbh_gglx + ", sf_zd=" + sf_zd
				+ ", fbfw_ygbh=" + fbfw_ygbh + ", dmbh_ggzt=" + dmbh_ggzt
				+ ", fbfw_bmbh=" + fbfw_bmbh + ", ygbh_cjr=" + ygbh_cjr
				+ ", fj=" + fj + ", ggzt=" + ggzt + ", list_nr=" + list_nr
				+ "]";
	}

	/**
	 * Returns the stored array itself, which is null until setDraw runs.
	 */
	public Drawable[] getDraw()
	{
		return draw;
	}

	public void setDraw(Drawable[] draw)
	{
		this.draw = draw;
	}

}
