package com.renravex.yzkj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renravex.yzkj.views.interfaces.ScrollViewListener;

/**
 * 滚动时通知ScrollViewListener的ScrollView
 */
public class MScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener;

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
