/*
 * Builds small views in code for a given context. There are label rows of one or two wrap-content
 * TextViews at 14sp in a colour resource, a four-column GridView, and an empty HorizontalListView.
 * Every call creates new views, and nothing is kept between calls.
 */
package com.renravex.yzkj.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.constants.Consts;
import com.renravex.yzkj.views.HorizontalListView;

public class CreatViewUtils {
	public static interface ViewBack{
		public void viewback(GridView gv);
	}
	
	/**
	 * Two green labels side by side; two spaces appended to text1 act as the gap between them.
	 */
	public static  View CreatLayout(Context context,String text1,String text2){
		LinearLayout ll=new LinearLayout(context);
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		TextView tv=new TextView(context);
		tv.setTextSize(14f);
		tv.setLayoutParams(params);
		tv.setText(text1+"  ");
		tv.setTextColor(context.getResources().getColor(R.color.green));
		TextView tv1=new TextView(context);
		tv1.setLayoutParams(params);
		tv1.setText(text2);
		tv1.setTextSize(14f);
		tv1.setTextColor(context.getResources().getColor(R.color.green));
		ll.addView(tv);
		ll.addView(tv1);
		return ll;
	}
	/**
	 * Same layout as CreatLayout with two texts, but both labels use the red colour resource.
	 */
	public static  View CreatLayout1(Context context,String text1,String text2){
		LinearLayout ll=new LinearLayout(context);
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		TextView tv=new TextView(context);
		tv.setTextSize(14f);
		tv.setLayoutParams(params);
		tv.setText(text1+"  ");
		tv.setTextColor(context.getResources().getColor(R.color.red));
		TextView tv1=new TextView(context);
		tv1.setLayoutParams(params);
		tv1.setText(text2);
		tv1.setTextSize(14f);
		tv1.setTextColor(context.getResources().getColor(R.color.red));
		ll.addView(tv);
		ll.addView(tv1);
		return ll;
	}
	/**
	 * A single label in the gray colour resource.
	 */
	public static  View CreatLayout(Context context,String text){
		LinearLayout ll=new LinearLayout(context);
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		TextView tv=new TextView(context);
		tv.setTextSize(14f);
		tv.setLayoutParams(params);
		tv.setText(text);
		tv.setTextColor(context.getResources().getColor(R.color.gray));
		ll.addView(tv);
		return ll;
	}
	/**
	 * With a fixed column count from Consts and STRETCH_COLUMN_WIDTH, the 160px column width is
	 * stretched to fill the row. Spacing is zero, and the grid does not take focus.
	 */
	public static  GridView CreatGrivdView(Context context){
		GridView gv=new GridView(context);
		gv.setVerticalSpacing(0);
		gv.setHorizontalSpacing(0);
		gv.setColumnWidth(160);
		gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gv.setNumColumns(Consts.GRIDVIEW_COLUMN_FOUR);
		gv.setFocusable(false);
		return gv;
	}
	/**
	 * Builds an empty HorizontalListView with no attribute set.
	 */
	public static View CreatImageLayout(Context context,String text){
		HorizontalListView hlv=new HorizontalListView(context,null);
		return hlv;
	}
	
}
