/*
 * A LinearLayout whose two constructors both route through an initViews hook that adds no children
 * or settings, so it shows only the children supplied from outside.
 */
package com.renravex.yzkj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomerInformationView extends LinearLayout {
	private String _json;

	public CustomerInformationView(Context context) {
		super(context);
		initViews(context);
	}

	public CustomerInformationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
	}

}
