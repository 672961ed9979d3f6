/*
 * A record of a downloaded attachment, with name, extension and local path set only through
 * setters.
 */
package com.renravex.yzkj.entity;

/**下载的附件（录音）文件
 */
public class Recording {

	private String name;// 文件名
	private String info;// 扩展名，如 .amr
	private String path;// 本地路径

	public void setName(String name) {
		this.name = name;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
