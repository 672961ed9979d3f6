/*
 * Shows a list of Jfxq records, each row giving getCjsj, getGp_c joined to getXm, getJf and
 * getAxd; setList can either append to the list or replace it.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Jfxq;

import java.util.ArrayList;
import java.util.List;

public class JfxqAdapter extends BaseAdapter {
	private List<Jfxq> list = new ArrayList<Jfxq>();
	private Context context;

	public JfxqAdapter(Context context, List<Jfxq> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends when the current list lacks any of the new items, otherwise replaces it, e.g. [a]
	 * with [b] gives [a, b], and [a, b] with [b] gives [b]; null gives an empty list.
	 */
	public void setList(List<Jfxq> list) {
		if (list != null)
		{
			if(!this.list.containsAll(list)){
			this.list.addAll(list);}
			else
			{
				this.list = list;
			}
		} else {
			this.list = new ArrayList<Jfxq>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Jfxq getItem(int position) {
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
			v = LayoutInflater.from(context).inflate(R.layout.jfxqs_item, null);

			vh.tv_time = (TextView) v.findViewById(R.id.tv_sj);
			vh.tv_mc = (TextView) v.findViewById(R.id.tv_xm);
			vh.tv_xjjf = (TextView) v.findViewById(R.id.tv_xjjf);
			vh.tv_fljf = (TextView) v.findViewById(R.id.tv_fljf);


			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		Jfxq jfxq = list.get(position);

		vh.tv_time.setText(jfxq.getCjsj());
		// The two values are joined with a hyphen into a single label.
		vh.tv_mc.setText(jfxq.getGp_c()+"-"+jfxq.getXm());

		// getAxd goes to tv_fljf and getJf goes to tv_xjjf.
		vh.tv_fljf.setText(jfxq.getAxd());
		vh.tv_xjjf.setText(jfxq.getJf());


		return v;
	}


	class ViewHolder {
		TextView tv_time;
		TextView tv_mc;
		TextView tv_dw;
		TextView tv_xjjf;
		TextView tv_fljf;
	}

}
