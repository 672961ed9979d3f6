/*
 * Receives an MScrollView's new and old scroll offsets whenever it scrolls.
 */
package com.renravex.yzkj.views.interfaces;

import com.renravex.yzkj.views.MScrollView;

public interface ScrollViewListener {
	void onScrollChanged(MScrollView scrollView, int x, int y, int oldx,
			int oldy);
}
