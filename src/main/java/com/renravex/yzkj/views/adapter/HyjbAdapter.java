package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Hyxx;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员级别列表：每行显示级别名称和人数
 */
public class HyjbAdapter extends BaseAdapter {

	private Context context;
	private List<Hyxx> list;

	public HyjbAdapter(Context context, List<Hyxx> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<Hyxx> list) {
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<Hyxx>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Hyxx getItem(int position) {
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
			v = LayoutInflater.from(context).inflate(R.layout.hyjb_item, null);
			vh.tv_hyjb_mc = (TextView) v.findViewById(R.id.tv_hyjb_mc);
			vh.tv_hyjb_rs = (TextView) v.findViewById(R.id.tv_hyjb_rs);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		Hyxx hyxx = list.get(position);
		vh.tv_hyjb_mc.setText(hyxx.getHymc());
		vh.tv_hyjb_rs.setText(hyxx.getHyrs() + "人");
		return v;
	}

	class ViewHolder {
		TextView tv_hyjb_mc, tv_hyjb_rs;
	}
}
