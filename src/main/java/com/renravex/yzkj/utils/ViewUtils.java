package com.renravex.yzkj.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;

public class ViewUtils {
	/**
	 * 底部菜单栏：选中项（图标和文字）为选中状态、文字绿色，其余恢复普通状态
	 */
	public static void clearBarState(Context context, LinearLayout[] barItems, int index) {
		for (int i = 0; i < barItems.length; i++) {
			boolean selected = i == index;
			barItems[i].setSelected(selected);
			for (int j = 0; j < barItems[i].getChildCount(); j++) {
				View child = barItems[i].getChildAt(j);
				if (child instanceof TextView) {
					((TextView) child).setTextColor(context.getResources()
							.getColor(selected ? R.color.green : R.color.black));
				}
			}
		}
	}
}
