/*
 * Callback contract for grid menu changes: one menu replaced by another, or a menu removed.
 */
package com.renravex.yzkj.views.interfaces;

import com.renravex.yzkj.entity.GridMenu;

public interface DragGridViewChangeListener {

	// menu改变
	public void onMenuChanged(GridMenu from, GridMenu to);

	// 删除menu
	public void onDeleteMenu(GridMenu menu);

}
