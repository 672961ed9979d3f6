/*
 * Builds a PopupWindow around a content view so that it takes focus and closes on outside touches.
 */
package com.renravex.yzkj.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 获取pop，初始化pop
 * 
 */

public class PopupWidget {
	/**
	 * the pop instance
	 */
	PopupWindow pop = null;

	/**
	 * 初始化PopupWindow
	 * 
	 * @param contentView
	 * @param width
	 * @param height
	 * @return
	 */
	public PopupWindow init(View contentView, int width, int height) {
		// A non-null pop is returned as is, and the new view and size are ignored.
		if (this.pop != null) {
			return this.pop;
		}
		PopupWindow pop = new PopupWindow(contentView, width, height, false);
		// An empty BitmapDrawable gives the popup a background, which older Android versions need
		// before outside touches dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		return pop;
	}
}
