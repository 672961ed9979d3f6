/*
 * A plain ImageView subclass with only the XML inflation constructor, so layouts can declare it.
 */
package com.renravex.yzkj.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表项里可点击的图标
 */
public class Clicklcon extends ImageView {

	public Clicklcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
