package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Dmb;

import java.util.List;

/**
 * 选择对话框里的代码列表，每行显示dmmc；点击由对话框的OnItemClickListener处理
 */
public class DmAdapter extends BaseAdapter {

	private Context context;
	private List<Dmb> list;

	public DmAdapter(Context context, List<Dmb> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Dmb getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.tree_item, null);
		}
		((TextView) v.findViewById(R.id.tv_csrcx_item_xm)).setText(list.get(position).getDmmc());
		return v;
	}
}
