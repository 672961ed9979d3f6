/*
 * One image grid cell: file name, local directory and a thumbnail Bitmap, of which only the bitmap
 * can be read back.
 */
package com.renravex.yzkj.entity;

import android.graphics.Bitmap;

/**图片格子项
 */
public class InnerGridViewItem {

	private String name;// 文件名
	private String path;// 本地目录
	private Bitmap bm;// 缩略图

	public void setName(String name) {
		this.name = name;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public Bitmap getBm() {
		return bm;
	}
	public void setBm(Bitmap bm) {
		this.bm = bm;
	}
}
