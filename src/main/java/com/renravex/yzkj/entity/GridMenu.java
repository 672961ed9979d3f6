/*
 * A Serializable menu node that forms a tree through its own children list, with an int id, an int
 * pxh sort key and pid held as a String.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**菜单（模块）实体类
 */
public class GridMenu implements Serializable{

	private int id;
	private String mkmc;// 模块名称
	private int pxh;// 排序号
	private String pid;// 上级编号
	/**
	 * The list starts empty and has no setter; getChildren returns this same list, so callers add
	 * child menus through it.
	 */
	private List<GridMenu> children = new ArrayList<GridMenu>();// 子菜单

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMkmc() {
		return mkmc;
	}
	public void setMkmc(String mkmc) {
		this.mkmc = mkmc;
	}
	public int getPxh() {
		return pxh;
	}
	public void setPxh(int pxh) {
		this.pxh = pxh;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public List<GridMenu> getChildren() {
		return children;
	}
}
