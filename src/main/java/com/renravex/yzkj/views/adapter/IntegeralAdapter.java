/*
 * Shows a list of Integeral records, each row giving getTime, getJf and getWay next to getName
 * with all but its first character masked; setList can either append to the list or replace it.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Integeral;

import java.util.ArrayList;
import java.util.List;

public class IntegeralAdapter extends BaseAdapter {
	private List<Integeral> list = new ArrayList<Integeral>();
	private Context context;

	public IntegeralAdapter(Context context, List<Integeral> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * If the current list lacks any of the new items, they are appended; otherwise the list is
	 * replaced. For example, current [a, b] with [c] gives [a, b, c], and with [a] gives [a].
	 * Because the constructor keeps the caller's list by reference, appending also changes that
	 * list.
	 */
	public void setList(List<Integeral> list) {
		if (list != null)
		{
			if(!this.list.containsAll(list)){
			this.list.addAll(list);}
			else
			{
				this.list = list;
			}
		} else {
			this.list = new ArrayList<Integeral>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Integeral getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.intrgeral_adapter_item, null);
			vh.tv_time = (TextView) v.findViewById(R.id.tv_time);
			vh.tv_jf = (TextView) v.findViewById(R.id.tv_jf);
			vh.tv_way = (TextView) v.findViewById(R.id.tv_way);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		Integeral integr = list.get(position);

		vh.tv_time.setText(integr.getTime());
		vh.tv_jf.setText(integr.getJf());

		// 名字只显示首字，其余以*代替
		if(integr.getName().length()>1) {
			String name=integr.getName().substring(0,1);
			String furstr=integr.getName().substring(1,integr.getName().length());
			for (int i = 0; i < furstr.length(); i++) {
				name += "*";
			}
			vh.tv_way.setText(name + "-" + integr.getWay());
		}
		else {
			vh.tv_way.setText(integr.getName() + "-" + integr.getWay());
		}

		return v;
	}


	class ViewHolder {
		TextView tv_time;
		TextView tv_way;
		TextView tv_jf;
	}

}
