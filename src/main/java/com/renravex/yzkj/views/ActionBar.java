/*
 * Builds a horizontal row of equally wide TextView tabs from a list of names and tracks which tab
 * is selected. The selected tab is disabled and coloured dark green, and every other tab is
 * enabled and black. init must run before setCurrentBarItemAtIndex, because bar is created only
 * there. Each tab carries its index as its tag, so a click can select it and hand the view and
 * index to the subclass's barSelected.
 */
package com.renravex.yzkj.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;

public abstract class ActionBar implements View.OnClickListener{
	
	private Context context;
	LinearLayout bar;
	public ActionBar(Context context){
		this.context = context;
	}
	
	public View init(String[] names){
		// A second init reuses the existing bar, and addBarItem then clears the old tabs before
		// adding the new ones.
		bar = getBar();
		addBarItem(bar, names);
		return bar;
	}
	
	private void addBarItem(LinearLayout bar,String[] names){
		if(bar.getChildCount() != 0)
			bar.removeAllViews();
		for(int i =0 ;i < names.length; i++){
			// Width 0 with weight 1 splits the row evenly; three names give each tab a third of
			// the width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			bar.addView(barItem(i,names[i]), params);
		}
		// The first tab starts selected. With an empty names array the loop adds nothing and no
		// tab is selected.
		setCurrentBarItemAtIndex(0);
	}
	
	private View barItem(int i ,String names){
		TextView tv = new TextView(context);
		tv.setText(names);
		tv.setTag(i);
		tv.setTextColor(context.getResources().getColor(R.color.black));
		tv.setBackgroundResource(R.drawable.guide_round);
		tv.setOnClickListener(this);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14.0f);
		
		int padding = (int)context.getResources().getDimension(R.dimen.margin_small_10);
		tv.setPadding(padding, padding, padding, padding);
		
		return tv;
	}
	
	private LinearLayout getBar(){
		return bar != null ? bar : mkBar();
	}
	
	private LinearLayout mkBar(){
		LinearLayout l = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		l.setLayoutParams(p);
		l.setOrientation(LinearLayout.HORIZONTAL);
		
		return l;
	}

	@Override
	public void onClick(View v) {
		Integer tag = (Integer)v.getTag();
		v.setEnabled(false);
		setCurrentBarItemAtIndex(tag);
		barSelected(v, tag);
	}
	
	/**
	 * Requires init to have run, since it reads bar. An index outside 0..count-1 matches no tab,
	 * leaving all tabs enabled and black.
	 */
	public void setCurrentBarItemAtIndex(Integer tag){
		for(int i = 0; i< bar.getChildCount();i++){
			if(i != tag.intValue()){
				bar.getChildAt(i).setEnabled(true);
				((TextView)bar.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.black));
			}else{
				bar.getChildAt(i).setEnabled(false);
				((TextView)bar.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.darkgreen));
			}
		}
	}
	
	public abstract void barSelected(View v,int seletcted);
	

}
