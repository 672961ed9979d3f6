/*
 * A Serializable login payload that pairs the User with the list of GridMenu trees available to
 * that user.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;
import java.util.List;

/**登录返回的用户数据（用户及权限菜单）
 */
public class RawUser implements Serializable{

	private User user;
	private List<GridMenu> menus;

	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public List<GridMenu> getMenus() {
		return menus;
	}
	public void setMenus(List<GridMenu> menus) {
		this.menus = menus;
	}
}
