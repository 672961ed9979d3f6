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
 * 我的订单适配器；每页由setList追加到列表后面
 */
public class MyOrderAdapter extends BaseAdapter {

	private Context context;
	private List<Order> list;

	public MyOrderAdapter(Context context, List<Order> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<Order> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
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
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.myorder_item, null);
			vh.ddbh = (TextView) v.findViewById(R.id.tv_myorder_ddbh);
			vh.ddzt = (TextView) v.findViewById(R.id.tv_myorder_ddzt);
			vh.xx = (TextView) v.findViewById(R.id.tv_myorder_xx);
			vh.je = (TextView) v.findViewById(R.id.tv_myorder_je);
			vh.time = (TextView) v.findViewById(R.id.tv_myorder_time);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		Order order = list.get(position);
		vh.ddbh.setText("订单号：" + order.getDdbh());
		vh.ddzt.setText(order.getZt());
		vh.xx.setText(order.getDdlx() + "  收货人：" + order.getShr_xm());
		vh.je.setText("￥" + order.getJe());
		vh.time.setText(order.getTime());
		return v;
	}

	class ViewHolder {
		TextView ddbh, ddzt, xx, je, time;
	}
}
