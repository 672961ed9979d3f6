package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Order;

import java.util.List;

/**
 * 已发货订单适配器(行同WfhAdapter，没有发货按钮)
 */
public class YfhAdapter extends BaseAdapter {

	private Context context;
	private List<Order> list;

	public YfhAdapter(Context context, List<Order> list) {
		this.context = context;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.ddxx_wfh_item, null);
			v.findViewById(R.id.iv_wfh_zt).setVisibility(View.GONE);
		}
		Order order = list.get(position);
		((TextView) v.findViewById(R.id.tv_wfh_time)).setText(order.getTime());
		((TextView) v.findViewById(R.id.tv_wfh_xm)).setText(order.getShr_xm());
		((TextView) v.findViewById(R.id.tv_wfh_sj)).setText(order.getShr_sj());
		((TextView) v.findViewById(R.id.tv_wfh_spsl)).setText(order.getSpsl());
		((TextView) v.findViewById(R.id.tv_wfh_dz)).setText(order.getShr_dqmc() + order.getShr_xxdz());
		((TextView) v.findViewById(R.id.tv_wfh_jg)).setText("￥" + order.getCjje());
		return v;
	}
}
