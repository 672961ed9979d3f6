/*
 * Lists award entries from myaward_adapter_item, each showing the award name, its jf score and its
 * axd value. An arrow in the row is visible unless both numbers are zero. setList either merges
 * the new entries into the current list or replaces it, and then redraws.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.MyAwardBean;

import java.util.ArrayList;
import java.util.List;

public class MyAwardAdapter extends BaseAdapter {

	private Context context;
	private List<MyAwardBean> list=new ArrayList<>();
	
	public MyAwardAdapter(Context context, List<MyAwardBean> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	/**
	 * When the current list lacks any of the given entries, every given entry is appended,
	 * including ones already present, to the shared list. For example, [A, B] merged with [B, C]
	 * becomes [A, B, B, C]. If all are already contained, the given list replaces the current one,
	 * and null clears the data.
	 */
	public void setList(List<MyAwardBean> list) {
		if (list != null) {
			if (!this.list.containsAll(list)) {
				this.list.addAll(list);
			} else {
				this.list = list;
			}
		} else {
			this.list = new ArrayList<MyAwardBean>();
		}
		notifyDataSetChanged();
	}
	
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyAwardBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.myaward_adapter_item, null);
			vh.tv_award = (TextView) v.findViewById(R.id.tv_award);
			vh.tv_score = (TextView) v.findViewById(R.id.tv_score);
			vh.iv_right = (ImageView) v.findViewById(R.id.iv_right);
			vh.tv_axd=(TextView) v.findViewById(R.id.tv_axd);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		
		MyAwardBean myAwardBean = list.get(position);
		vh.tv_award.setText(myAwardBean.getJx());
		// The +"" turns the number into text, since setText with an int would look it up as a
		// string resource id.
		vh.tv_score.setText(myAwardBean.getJf()+"");
		vh.tv_axd.setText(myAwardBean.getAxd()+"");
		/**
		 * 判断是否显示箭头
		 * 1.要判断  积分是否等于0，是开星点是否等于0
		 * 2.如果不等于0 就 显示箭头 如果等于0 隐藏箭头
		 */
		if(myAwardBean.getJf()==0&&Integer.parseInt(myAwardBean.getAxd())==0){
			// INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
			// it shows.
			vh.iv_right.setVisibility(View.INVISIBLE);
		}else{
			vh.iv_right.setVisibility(View.VISIBLE);
		}
		return v;
		
	}
	
	class ViewHolder{
		//奖项
		TextView tv_award;
		
		//积分
		TextView tv_score;
		
		//开星点
		TextView tv_axd;
		//箭头
		ImageView iv_right;
	}
	
	
}
