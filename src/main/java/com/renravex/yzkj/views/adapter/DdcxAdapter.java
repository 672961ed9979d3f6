/*
 * Shows a list of Order objects as rows with recipient name, phone, item quantity, address, total
 * amount and time. getView inflates the row layout only when no recycled view is given and keeps
 * its child views in a ViewHoleer tag. It then refills those views from the order at each
 * position.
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
import com.renravex.yzkj.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描 述： 未发货适配器
 */
public class DdcxAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The constructor stores the list as given, so callers must pass a non-null list; setList
	 * replaces null with an empty list.
	 */
	private List<Order> list;
	
	public DdcxAdapter(Context context ,List<Order> list ){
		this.context = context ;
		this.list = list ;
	}
	
	public List getList(){
		return list;
	}
	
	public void setList(List<Order> list) {
		if(list != null)
		this.list = list;
		else 	this.list = new ArrayList<Order>();
		notifyDataSetChanged() ;
	}
	

	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Order getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are row positions, not order ids.
		return position;
	}
	
 
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHoleer vh = null ;
		if(v == null){
			vh = new ViewHoleer();
			v = LayoutInflater.from(context).inflate(R.layout.ddxx_wfh_item, null);
			vh.shrxm = (TextView) v.findViewById(R.id.tv_wfh_xm);
			vh.shrsj = (TextView) v.findViewById(R.id.tv_wfh_sj);
			vh.spsl = (TextView) v.findViewById(R.id.tv_wfh_spsl);
			vh.dz = (TextView) v.findViewById(R.id.tv_wfh_dz);
			vh.zje = (TextView) v.findViewById(R.id.tv_wfh_jg);
			vh.iv_wfh_zt=(ImageView)v.findViewById(R.id.iv_wfh_zt);
			vh.tv_wfh_time = (TextView)v.findViewById(R.id.tv_wfh_time) ;
			v.setTag(vh);
		}else
			vh = (ViewHoleer) v.getTag();
		
		Order order = list.get(position) ;
		vh.tv_wfh_time.setText(order.getTime()) ;
		vh.shrxm.setText(order.getShr_xm());
		vh.shrsj.setText(order.getShr_sj());
		// Concatenating with an empty string turns the quantity into text, so 3 becomes "3".
		vh.spsl.setText("" + order.getMall().getSl());
		// Region name and detailed address are joined with no separator.
		vh.dz.setText(order.getShr_dqmc()+order.getShr_xxdz());
 		vh.zje.setText("￥"+order.getCjje());
		// The status image is hidden for every row.
		vh.iv_wfh_zt.setVisibility(View.GONE);
		return v;
	}
	
	
	class ViewHoleer {
		TextView shrxm,shrsj,spsl,dz,zje,tv_wfh_time  ;
		ImageView iv_wfh_zt ;
	}

}
