/*
 * Shows a list of Dqtd entries, each with a name and its pxh value. getView colours both texts red
 * when the entry's ygbh equals that of the current user from App's getUser_2, and black otherwise.
 * Any exception while binding is printed and the view is returned anyway.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.Dqtd;

import java.util.ArrayList;
import java.util.List;

public class DqrsAdapter extends BaseAdapter {

	private Context context;
	private List<Dqtd> list;
	/**
	 * Holder of the most recently bound row; it is reassigned on every getView call and used only
	 * inside that call.
	 */
	private ViewHolder vh;
	public void setList(List<Dqtd> list) {
		// Starts from an empty list, so a null argument leaves the adapter empty rather than null.
		this.list = new ArrayList<Dqtd>();
		if(list != null)
		this.list = list;
		notifyDataSetChanged() ;
	}

	
	public DqrsAdapter(Context context ,List<Dqtd> nowlist ){
		this.context = context ;
		// Stored as given, so the constructor needs a non-null list.
		this.list = nowlist ;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Dqtd getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if(convertView == null){
				vh = new ViewHolder() ;
				convertView = LayoutInflater.from(context).inflate(R.layout.team_dqrs_adapter_item, null);
				vh.khqy_mc = ((TextView)convertView.findViewById(R.id.khqy_mc));
				vh.tv_pxh = (TextView)convertView.findViewById(R.id.tv_pxh);
				convertView.setTag(vh);
			}
			else
				vh =(ViewHolder)convertView.getTag();
			Dqtd dqtd = getItem(position);
			vh.khqy_mc.setText(dqtd.getName());
			vh.tv_pxh.setText(dqtd.getPxh());
			String ygbh = App.getInstance().getUser_2().getYgbh();
			// Both branches set colours because rows are recycled: a row that was red for the
			// user's own entry must turn black when it is reused for another entry.
			if (ygbh.equals(dqtd.getYgbh())) {
				vh.tv_pxh.setTextColor(context.getResources().getColor(R.color.red));
				vh.khqy_mc.setTextColor(context.getResources().getColor(R.color.red));
			}else {
				vh.tv_pxh.setTextColor(Color.BLACK);
				vh.khqy_mc.setTextColor(Color.BLACK);
			}
		} catch (Exception e) {
			// Binding failures are only printed, and the row may keep text and colours from its
			// previous item.
			e.printStackTrace();
		}
		
		return convertView;
	}

	class ViewHolder{
		TextView khqy_mc;
		TextView tv_pxh ;
	}

}
