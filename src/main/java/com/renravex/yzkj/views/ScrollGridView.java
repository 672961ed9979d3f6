package com.renravex.yzkj.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的GridView：与GridMenuView相同，不滚动，高度撑开显示所有行
 */
public class ScrollGridView extends GridMenuView {

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
