/*
 * Lists DljsHyjbBean entries, each showing a level name, an optional points value and an arrow.
 * The arrow is visible for every entry whose hyzt value does not parse to 0.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.DljsHyjbBean;

import java.util.ArrayList;
import java.util.List;

public class DljsAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Stored as given by the constructor, so it must be non-null there; setList replaces null with
	 * an empty list.
	 */
	private List<DljsHyjbBean> list;
	
	public DljsAdapter(Context context ,List<DljsHyjbBean> list ){
		this.context = context ;
		this.list = list ;
	}
	
	public void setList(List<DljsHyjbBean> list) {
		if(list == null)
			this.list = new ArrayList<DljsHyjbBean>();
		else 	this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public DljsHyjbBean getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are row positions.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		ViewHolde vh = null ;
		if(v== null){
			vh = new ViewHolde();
			v = LayoutInflater.from(context).inflate(R.layout.dljs_item, null);
			vh.tv_hydj = (TextView) v.findViewById(R.id.tv_hydj);
			vh.tv_jf = (TextView) v.findViewById(R.id.tv_jf);
			vh.next = (ImageView) v.findViewById(R.id.imageView2);
			vh.rel_dljs = (RelativeLayout)v.findViewById(R.id.rel_dljs);
			v.setTag(vh);
		}else 
			vh = (ViewHolde) v.getTag(); 
		
		DljsHyjbBean dljs = list.get(position);
		vh.tv_hydj.setText(dljs.getHyjb());
		// The points text is set only when jf is not an empty string, with 积分 appended, so "200"
		// shows as "200积分".
		if(!"".equals(dljs.getJf())){
			vh.tv_jf.setText(dljs.getJf()+"积分");
		}
		
		// hyzt must be a decimal integer string. "0" hides the arrow but keeps its space
		// (INVISIBLE), any other number shows it, and a non-numeric value throws
		// NumberFormatException out of getView.
		if(Integer.parseInt(dljs.getHyzt())==0){
			vh.next.setVisibility(View.INVISIBLE);
		}
		else{
			vh.next.setVisibility(View.VISIBLE);
		}
	    return v;
	}
	
	
	class ViewHolde{
		TextView tv_hydj,tv_jf;
		ImageView next;
		RelativeLayout rel_dljs;
	} 
}
