/*
 * An ExpandableListView with the group indicator, dividers, selector highlight and cache tint
 * removed, set up the same way by all three constructors. It listens to its own clicks. Child
 * clicks are consumed, so nothing further happens, while group clicks are left unhandled so the
 * list still expands and collapses groups. setAdapter only forwards to the base class.
 */
package com.renravex.yzkj.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class ExpandView extends ExpandableListView implements
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	public ExpandView(Context context) {
		super(context);
		initViews(context);
	}

	public ExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ExpandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// set no group indicator
		setGroupIndicator(null);
		setOnChildClickListener(this);
		setOnGroupClickListener(this);
		setCacheColorHint(Color.TRANSPARENT);
		setDividerHeight(0);
		setGroupIndicator(null);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning true marks the child click as handled, so no other handling runs.
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets the default expand and collapse of the group go ahead.
		return false;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
	}

}
