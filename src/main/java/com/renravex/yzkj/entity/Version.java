/*
 * Release update information: download url, release date, change text whose lines are separated by
 * |, and a force-update flag.
 */
package com.renravex.yzkj.entity;

/**版本更新信息
 */
public class Version {

	private String url;// 下载地址
	private String version_date;// 版本日期
	private String update_content;// 更新内容，以|分行
	/**
	 * The field is public and has no getter, so readers use it directly; it stays false until
	 * setNeedUpdate runs.
	 */
	public boolean isNeedUpdate;// 是否强制更新

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getVersion_date() {
		return version_date;
	}
	public void setVersion_date(String version_date) {
		this.version_date = version_date;
	}
	public String getUpdate_content() {
		return update_content;
	}
	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
	public void setNeedUpdate(boolean isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}
}
